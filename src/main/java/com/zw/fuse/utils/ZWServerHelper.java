/*
 * Builds and sends signed form requests to the SDK server. Each public report fills its own
 * fields. order then adds the game config, channel, version, device id and time, signs the whole
 * map with Util.createSign and posts it through UrlHttpUtil. Replies are parsed on the main thread
 * and routed to an IGameListener. startup and loginLog record success in AppInfo flags, while the
 * other reports only write to the log.
 */
package com.zw.fuse.utils;

import android.content.Context;
import android.provider.Settings;

import com.zw.fuse.bean.AdData;
import com.zw.fuse.bean.AppInfo;
import com.zw.fuse.bean.ZWConfig;
import com.zw.fuse.callback.IGameListener;
import com.zw.fuse.conts.Const;
import com.zw.sdk.Util;
import com.zw.sdk.http.CallBackUtil;
import com.zw.sdk.http.UrlHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports and orders sent to the SDK server. Every request carries the game and device fields
 * and, last, a sign over all of them.
 */
public class ZWServerHelper {

    /**
     * Sets AppInfo.isInitSucc only on a code 0 reply. Failures are only logged, so the flag stays
     * false.
     */
    public static void startup(Context context) {
        order(context, Const.STARTUP, new HashMap<String, String>(), new IGameListener() {
            @Override
            public void onSucc(JSONObject data, String msg) {
                AppInfo.isInitSucc = true;
            }

            @Override
            public void onFail(String message, int code) {
                Debug.d("startup onFail=" + code + " " + message);
            }
        });
    }

    public static void loginLog(Context context) {
        // Set before sending, so it is true even when the request later fails; isLoginLogSucc
        // records actual success.
        AppInfo.isUploadLoginLog = true;
        order(context, Const.LOGINLOG, new HashMap<String, String>(), new IGameListener() {
            @Override
            public void onSucc(JSONObject data, String msg) {
                AppInfo.isLoginLogSucc = true;
            }

            @Override
            public void onFail(String message, int code) {
                Debug.d("loginLog onFail=" + code + " " + message);
            }
        });
    }

    public static void delayReport(Context context) {
        order(context, Const.DELAY_REPORT, new HashMap<String, String>(), logListener("delayReport"));
    }

    public static void uploadAdData(Context context, AdData adData) {
        Map<String, String> map = new HashMap<>();
        // Field names and keys differ here: souceAdsId goes as souce_ads_id and thirdUnique as
        // third_unique.
        map.put("souce_ads_id", adData.getSouceAdsId());
        map.put("third_id", adData.getThird_id());
        map.put("third_unique", adData.getThirdUnique());
        map.put("url", adData.getUrl());
        map.put("type", adData.getType());
        order(context, Const.CLICKAD, map, logListener("uploadAdData"));
    }

    /**
     * Posts map to url. A reply with code 0 goes to onSucc with its data; any other code, and a
     * request that fails, goes to onFail.
     */
    public static void order(Context context, String url, Map<String, String> map, final IGameListener listener) {
        // The caller's map is changed in place, and these entries overwrite any keys of the same
        // name the caller put.
        map.put("aid", ZWConfig.mAid);
        map.put("mark", ZWConfig.mMark);
        map.put("channel_id", AppInfo.channelId);
        map.put("version", AppInfo.version);
        map.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Milliseconds divided by 1000 and truncated, so 12345 ms becomes "12".
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is computed over the caller's entries plus all those above, then added last, so
        // it never signs itself.
        map.put("sign", Util.createSign(map));
        UrlHttpUtil.post(url, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                listener.onFail(errorMessage, code);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                // A reply that is not JSON throws here; UrlHttpUtil.post turns that into
                // onFailure(-1, ...), which reaches listener.onFail.
                JSONObject json = new JSONObject(response);
                // A missing code reads as -1 and goes to onFail. A missing data object reaches
                // onSucc as null.
                if (json.optInt("code", -1) == 0) {
                    listener.onSucc(json.optJSONObject("data"), json.optString("msg"));
                } else {
                    listener.onFail(json.optString("msg"), json.optInt("code", -1));
                }
            }
        });
    }

    /**
     * Listener for reports whose outcome only matters for logging: both results go to the debug
     * log.
     */
    private static IGameListener logListener(final String name) {
        return new IGameListener() {
            @Override
            public void onSucc(JSONObject data, String msg) {
                Debug.d(name + " onSucc=" + data);
            }

            @Override
            public void onFail(String message, int code) {
                Debug.d(name + " onFail=" + code + " " + message);
            }
        };
    }
}
