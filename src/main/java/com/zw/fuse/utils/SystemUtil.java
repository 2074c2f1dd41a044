/*
 * Reads the logic_channel meta-data entry from the app's manifest.
 */
package com.zw.fuse.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SystemUtil {

    /**
     * The application meta-data "logic_channel", or "" when it is absent.
     */
    public static String getLogicChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("logic_channel") != null) {
                // get returns an Object, so String.valueOf turns a numeric meta-data value into
                // its text; for example, 1001 becomes "1001".
                return String.valueOf(info.metaData.get("logic_channel"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the trace is printed and the method falls through to
            // the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
