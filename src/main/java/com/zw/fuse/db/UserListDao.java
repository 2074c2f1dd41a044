/*
 * Keeps a list of saved logins in the user list table, keyed in practice by account name. Rows are
 * added, updated and removed by name, or removed by create_time. Both query methods decrypt each
 * stored password with AesUtil and Config.AESKEY before returning it. Each method gets its
 * database from the shared helper built on the first getInstance call.
 */
package com.zw.fuse.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zw.fuse.conts.Config;
import com.zw.fuse.utils.AesUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class UserListDao {
    private static UserListDao sInstance;
    private DBOpenHelper mHelper;

    public UserListDao(Context context) {
        mHelper = new DBOpenHelper(context);
    }

    /**
     * Built once on the first call; the context passed to later calls is ignored.
     */
    public static UserListDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserListDao(context);
        }
        return sInstance;
    }

    public void init() {
        mHelper.getReadableDatabase();
    }

    //添加
    public void insert(String name, String pwd, String time) {
        SQLiteDatabase database = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBConstant.USER_NAME, name);
        values.put(DBConstant.USER_PWD, pwd);
        values.put(DBConstant.CREATE_TIME, time);

        database.insert(DBConstant.USERLIST_TABLE, null, values);
        database.close();
    }

    //修改
    public void update(String name, String pwd, String time) {
        SQLiteDatabase database = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBConstant.USER_NAME, name);
        values.put(DBConstant.USER_PWD, pwd);
        values.put(DBConstant.CREATE_TIME, time);
        // Rows are matched on the same name that is written, so the account column stays as it was
        // and only password and create_time change. If no row has that name, nothing is changed
        // and no row is added.
        database.update(DBConstant.USERLIST_TABLE, values, DBConstant.USER_NAME + "=?", new String[]{name});
    }

    //删除
    public void delete(String name) {
        SQLiteDatabase database = mHelper.getWritableDatabase();
        // Removes every row with this account name, including duplicates.
        database.delete(DBConstant.USERLIST_TABLE, DBConstant.USER_NAME + "=?", new String[]{name});
        database.close();
    }

    //删除
    public void deleteByTime(String time) {
        SQLiteDatabase database = mHelper.getWritableDatabase();
        // Removes every row whose create_time string equals time exactly.
        database.delete(DBConstant.USERLIST_TABLE, DBConstant.CREATE_TIME + "=?", new String[]{time});
        database.close();

    }

    //查询
    public User query(String name) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        Cursor cursor = db.query(DBConstant.USERLIST_TABLE, new String[]{DBConstant.USER_NAME, DBConstant.USER_PWD, DBConstant.CREATE_TIME}, DBConstant.USER_NAME + "=?", new String[]{name},
                null, null, null);
        User p = new User();
        if (cursor.moveToNext()) {
            p.account = cursor.getString(0);
            p.password = cursor.getString(1);
            try {
                // On a decryption failure the stack trace is printed and password keeps the stored
                // string.
                p.password = AesUtil.decrypt(Config.AESKEY, p.password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The create_time text column is read with getInt, so time holds SQLite's integer
            // conversion of the stored string.
            p.time = cursor.getInt(2);
        }
        cursor.close();
        db.close();
        return p;
    }


    /**
     * Reads every row, decrypting each password the same way as the single-name query; an empty
     * table gives an empty list.
     */
    public ArrayList<User> query() {
        ArrayList<User> list = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(DBConstant.USERLIST_TABLE, new String[]{DBConstant.USER_NAME, DBConstant.USER_PWD, DBConstant.CREATE_TIME}, null, null,
                null, null, null);

        while (cursor.moveToNext()) {
            User p = new User();
            p.account = cursor.getString(0);
            p.password = cursor.getString(1);
            try {
                p.password = AesUtil.decrypt(Config.AESKEY, p.password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            p.time = cursor.getInt(2);
            list.add(p);

        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Separate from UserDao.User; it adds time, which holds create_time as read by getInt in both
     * query methods.
     */
    public class User implements Serializable {
        public String account;
        public String password;
        public int time;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "User{" +
                    "account='" + account + '\'' +
                    ", password='" + password + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }
}
