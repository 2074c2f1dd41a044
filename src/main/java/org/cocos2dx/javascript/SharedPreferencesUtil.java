/*
 * Wraps one static SharedPreferences file chosen by init, with typed getters and setters for
 * boolean, long, string and serialized objects. init must run before any setter or before
 * getObject, since these use sp without a null check. The plain getters check sp and fall back to
 * false, 0 or an empty string when init has not run. Objects are stored as Java-serialized bytes
 * encoded into a Base64 string under the given key.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * SharedPreferences操作，提供boolean，long，string，Object类型操作
 */
public class SharedPreferencesUtil {

    /**
     * Shared by all callers; a later init with another file name redirects every following read
     * and write.
     */
    private static SharedPreferences sp;

    public static void init(Context context, String file) {
        sp = context.getSharedPreferences(file,
                Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value){
        // apply writes to disk asynchronously, but the new value is visible to getBoolean at once.
        sp.edit().putBoolean(key,value).apply();
    }

    public static boolean getBoolean(String key){
        if (sp != null){
            // A missing key reads as false, so it cannot be told apart from a stored false.
            return sp.getBoolean(key,false);
        }
        return false;
    }

    public static void putLongSP(String key, long value){
        sp.edit().putLong(key,value).apply();
    }

    public static long getLongSP(String key){
        if (sp != null){
            return sp.getLong(key,0);
        }
        return 0;
    }

    /**
     * 字符串类型
     */
    public static void putStringSP(String key,String value){
        sp.edit().putString(key,value).apply();
    }

    public static String getStringSP(String key){
        if (sp != null){
            return sp.getString(key, "");
        }
        return "";
    }


    /**
     * Object类型
     */
    public static void setObject(String key, Object object) {
        //创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(object);
            // 将字节流编码成base64的字符串
            String objectBase64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectBase64);
            // commit, unlike the apply used by the other setters, writes synchronously on the
            // calling thread.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Object类型
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        // A missing key returns null without any decoding.
        if (sp.contains(key)) {
            String objectBase64 = sp.getString(key, null);
            // 读取字节
            byte[] base64 = Base64.decode(objectBase64, Base64.DEFAULT);

            // 封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream bis = null;
            try {
                // 再次封装
                bis = new ObjectInputStream(bais);
                // 读取对象
                return (T) bis.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }finally {
                try {
                    bais.close();
                    if (bis != null) {
                        bis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Also reached when reading or deserializing fails, after the stack trace is printed.
        return null;
    }

}
