/*
 * Builds fresh HashMaps of report fields from GameApplication's static values, the device id and
 * the time. getCommonDeviceInfo adds device model data on top of getBaseParams.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;

/**
 * Fields every report to the game server starts from.
 */
public class ParamsUtil {

    public static HashMap<String, String> getBaseParams(Context context) {
        // A new map on every call, so callers can add fields without affecting other reports.
        HashMap<String, String> params = new HashMap<>();
        params.put("packageid", GameApplication.packageid);
        params.put("aid", GameApplication.aid);
        // GameApplication.mark is sent under the key site.
        params.put("site", GameApplication.mark);
        params.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Whole seconds, truncated, so 12345 ms gives "12".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    public static HashMap<String, String> getCommonDeviceInfo(Context context) {
        HashMap<String, String> params = getBaseParams(context);
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        params.put("os_version", Build.VERSION.RELEASE);
        return params;
    }
}
