/*
 * Keeps saved logins in the user table and reads back the first one. insert writes the account and
 * password exactly as given, while query passes the stored password through AesUtil.decrypt with
 * Config.AESKEY. For query to return plain text, the password given to insert must therefore
 * already be in that encrypted form.
 */
package com.zw.fuse.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zw.fuse.conts.Config;
import com.zw.fuse.utils.AesUtil;

import java.io.Serializable;

public class UserDao {
    private static UserDao sInstance;
    private DBOpenHelper mHelper;

    public UserDao(Context context) {
        mHelper = new DBOpenHelper(context);
    }

    public static UserDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserDao(context);
        }
        return sInstance;
    }

    public void init() {
        mHelper.getReadableDatabase();
    }

    //添加
    public void insert(String name, String pwd) {
        // Only account and password are set, so create_time is left null in this table.
        SQLiteDatabase database = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBConstant.USER_NAME, name);
        values.put(DBConstant.USER_PWD, pwd);
        database.insert(DBConstant.USER_TABLE, null, values);
        database.close();
    }

    //删除所有
    public void delete() {
        // A null where clause deletes every row in the table.
        SQLiteDatabase database = mHelper.getWritableDatabase();
        database.delete(DBConstant.USER_TABLE, null, null);
        database.close();

    }

    /**
     * Only the first row the cursor yields is used; with an empty table the result is a User whose
     * fields are null, not a null reference.
     */
    public User query() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(DBConstant.USER_TABLE, new String[]{DBConstant.USER_NAME, DBConstant.USER_PWD}, null, null, null, null,
                null);
        User p = new User();
        if (cursor.moveToFirst()) {
            p.account = cursor.getString(0);
            p.password = cursor.getString(1);
            // If decryption throws, the stack trace is printed and password keeps the raw stored
            // value.
            try {
                p.password = AesUtil.decrypt(Config.AESKEY, p.password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return p;
    }


    public class User implements Serializable {
        public String account;
        public String password;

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

        @Override
        public String toString() {
            return "User{" +
                    "name='" + account + '\'' +
                    ", pwd='" + password + '\'' +
                    '}';
        }
    }
}
