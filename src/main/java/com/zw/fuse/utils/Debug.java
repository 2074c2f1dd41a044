/*
 * Debug log that writes only while AppInfo.isDebug is on. String.valueOf lets a null msg be logged
 * as the text null.
 */
package com.zw.fuse.utils;

import android.util.Log;

import com.zw.fuse.bean.AppInfo;

/**
 * SDK log, written under one tag while AppInfo.isDebug is on.
 */
public class Debug {
    public static final String TAG = "ZWSdk";

    public static void d(String msg) {
        if (AppInfo.isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
