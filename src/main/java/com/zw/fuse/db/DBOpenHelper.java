/*
 * Opens the SDK's single database file and creates its three tables. On a version change in either
 * direction it runs the same create statements again, which do nothing for tables that already
 * exist, so stored rows survive the change.
 */
package com.zw.fuse.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zw.fuse.utils.Debug;

public class DBOpenHelper extends SQLiteOpenHelper {
    public DBOpenHelper(Context context) {
        // A null cursor factory means the default cursor class is used.
        super(context, DBConstant.DGYX_DB_NAME, null, DBConstant.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Debug.d("DBOpenHelper");
        sqLiteDatabase.execSQL(DBConstant.USER_SQL);
        sqLiteDatabase.execSQL(DBConstant.USERLIST_SQL);
        sqLiteDatabase.execSQL(DBConstant.GAME_POINT_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(DBConstant.USER_SQL);
        sqLiteDatabase.execSQL(DBConstant.USERLIST_SQL);
        sqLiteDatabase.execSQL(DBConstant.GAME_POINT_SQL);
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades go through onUpgrade, so lowering DB_VERSION does not throw the way
        // SQLiteOpenHelper's default onDowngrade does.
        onUpgrade(db, oldVersion, newVersion);
    }
}
