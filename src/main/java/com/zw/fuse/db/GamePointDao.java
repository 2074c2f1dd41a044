/*
 * Stores and reads task records as key/value pairs in the game point table. Each method gets a
 * database from the helper, runs one statement and closes it. insert stamps each row with
 * SDKUtil.getStandardTime(); query reads every row into TaskInfo objects; delete removes every row
 * whose key matches, so several rows with one key go together.
 */
package com.zw.fuse.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zw.fuse.utils.SDKUtil;

import java.util.ArrayList;

public class GamePointDao {
    private static GamePointDao sInstance;
    private DBOpenHelper mHelper;
    public GamePointDao(Context context){
        mHelper=new DBOpenHelper(context);
    }
    /**
     * Builds one instance on the first call; later calls return it and ignore their context
     * argument.
     */
    public static GamePointDao getInstance(Context context){
        if(sInstance==null){
            sInstance = new GamePointDao(context);
        }
        return sInstance;
    }
    public void init(){
        // Opening the database here makes SQLiteOpenHelper run onCreate or onUpgrade now rather
        // than on the first insert or query.
        mHelper.getReadableDatabase();
    }
    //添加
    public void insert(String key,String value){
        SQLiteDatabase database=mHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(DBConstant.POINT_KEY, key);
        values.put(DBConstant.POINT_VALUE, value);
        values.put(DBConstant.POINT_TIME, SDKUtil.getStandardTime());
        database.insert(DBConstant.GAMEPOINT_TABLE, null, values);
        database.close();
    }
    //删除
    public void delete(String key){
        SQLiteDatabase database= mHelper.getWritableDatabase();
        database.delete(DBConstant.GAMEPOINT_TABLE,DBConstant.POINT_KEY + "=?", new String[] { key });
        database.close();

    }
    //查询所有
    public ArrayList<TaskInfo> query(){
        ArrayList<TaskInfo> list=new ArrayList<>();
        SQLiteDatabase db= mHelper.getReadableDatabase();
        // No selection, grouping or ordering is given, so every row is returned; the column
        // indexes 0, 1 and 2 read below follow this projection's order.
        Cursor cursor = db.query(DBConstant.GAMEPOINT_TABLE, new String[] { DBConstant.POINT_KEY, DBConstant.POINT_VALUE, DBConstant.POINT_TIME }, null, null, null, null,
                null);
        // An empty table gives an empty list, never null.
        while (cursor.moveToNext()) {
            TaskInfo p=new TaskInfo();
            p.key=cursor.getString(0);
            p.value=cursor.getString(1);
            p.time=cursor.getString(2);
            list.add(p);
        }
        cursor.close();
        db.close();
        return list;
    }
    /**
     * A non-static inner class, so each TaskInfo holds a reference to the GamePointDao that
     * created it; its fields are filled directly by query.
     */
    public class TaskInfo {
        private String key;
        private String value;
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }
}
