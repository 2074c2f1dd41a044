/*
 * Helpers that read asset properties files, format the current time and check whether this app's
 * process is in the foreground. getPropertiesParams builds on getProperties.
 */
package com.zw.fuse.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class SDKUtil {

    /**
     * Loads assets/name. Returns null when the file is missing or unreadable.
     */
    public static Properties getProperties(Context context, String name) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(name)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            Debug.d("getProperties " + name + ": " + e);
            return null;
        }
    }

    public static String getPropertiesParams(Context context, String file, String key) {
        Properties properties = getProperties(context, file);
        // Returns null both when the file cannot be read and when the key is absent.
        return properties == null ? null : properties.getProperty(key);
    }

    public static String getStandardTime() {
        // 24-hour local time in the default locale and time zone. A new formatter is made on each
        // call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not being in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly as the package counts, so a secondary process such as
            // pkg:remote never matches. That process must also have foreground importance.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
