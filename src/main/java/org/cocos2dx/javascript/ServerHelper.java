/*
 * Sends signed form posts to backend endpoints for SDK initialization, activation, registration
 * and login reporting. Each method builds a parameter map from ParamsUtil and adds the platform id
 * and any user fields. It then adds a sign computed over the map so far, so sign must stay the
 * last entry put. Only init acts on the reply: it reads settings from the data payload, fills the
 * shared static list and hands that list to SDKManager.checkExceptionUser. The other three only
 * log their outcome.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zw.fuse.utils.Debug;
import com.zw.sdk.SDKManager;
import com.zw.sdk.SwcbApp;
import com.zw.sdk.Util;
import com.zw.sdk.http.CallBackUtil;
import com.zw.sdk.http.UrlHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerHelper {


    /**
     * Static and only ever appended to, so each successful init reply adds its entries again on
     * top of earlier ones.
     */
    public static List<String> list = new ArrayList<>();

    public static void init(final Context context) {
        HashMap<String, String> commonParams = ParamsUtil.getBaseParams(context);
        commonParams.put("pform_id", GameApplication.platformid);
        commonParams.put("sign", Util.createSign(commonParams));
        UrlHttpUtil.post("https://api.sdkhost.example/single/v2/init", commonParams, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                Debug.d("yf ACTIVE onFailure=" + errorMessage);
                // The check still runs on a failed request, but with a fresh empty list rather
                // than the shared one.
                SDKManager.getInstance().checkExceptionUser(new ArrayList<String>());
            }

            @Override
            public void onResponse(String json) throws JSONException {
                Debug.d("yf ACTIVE onResponse=" + json);
                try {
                    // The data field holds JSON encoded as a string, so it is parsed a second
                    // time; a missing data field gives an empty string, which fails to parse and
                    // jumps to the catch.
                    JSONObject jsonObject = new JSONObject(new JSONObject(json).optString("data"));
                    // optInt yields 0 when code is absent, so an inner object without code is
                    // treated as success.
                    if (jsonObject.optInt("code") == 0) {
                        String close_loading = jsonObject.optString("CLOSE_LOADING");
                        // An empty or missing CLOSE_LOADING leaves the previous
                        // SwcbApp.closeloading value in place.
                        if (!TextUtils.isEmpty(close_loading)) {
                            SwcbApp.closeloading = close_loading;
                        }

                        String exception = jsonObject.optString("EXCEPTION");
                        Debug.d(exception);
                        if (!TextUtils.isEmpty(exception)) {
                            // Entries are semicolon separated, so "a;b" adds "a" and "b";
                            // String.split drops trailing empty strings, so "a;b;" adds the same
                            // two.
                            list.addAll(Arrays.asList(exception.split(";")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after parse errors too, so the checker always gets the list, holding only
                // earlier entries if this reply failed to parse.
                SDKManager.getInstance().checkExceptionUser(list);
            }
        });
    }

    public static void active(final Context context) {
        HashMap<String, String> commonParams = ParamsUtil.getBaseParams(context);
        commonParams.put("pform_id", GameApplication.platformid);
        commonParams.put("sign", Util.createSign(commonParams));
        UrlHttpUtil.post("https://192.168.2.253:4397/sjcb/v2/report/active", commonParams, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                Debug.d("yf ACTIVE onFailure=" + errorMessage);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                Debug.d("yf ACTIVE onResponse=" + response);
            }
        });
    }

    public static void regist(Activity context, String sdkuid) {
        // Unlike init and active, registration and login start from device info rather than base
        // params.
        HashMap<String, String> commonParams = ParamsUtil.getCommonDeviceInfo(context);
        commonParams.put("pform_id", GameApplication.platformid);
        commonParams.put("sdk_uid", sdkuid);
        commonParams.put("sign", Util.createSign(commonParams));
        UrlHttpUtil.post("https://192.168.2.253:4397/sjcb/v2/report/userReg", commonParams, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                Debug.d("yf REGISTER onFailure=" + errorMessage);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                Debug.d("yf REGISTER=" + response);
            }
        });
    }


    public static void yflogin(Activity context, String sdkuid, String uid, String sid, String roleid) {
        HashMap<String, String> commonParams = ParamsUtil.getCommonDeviceInfo(context);
        commonParams.put("pform_id", GameApplication.platformid);
        commonParams.put("sdk_uid", sdkuid);
        commonParams.put("uid", uid);
        commonParams.put("sid", sid);
        commonParams.put("roleid", roleid);
        commonParams.put("sign", Util.createSign(commonParams));
        UrlHttpUtil.post("https://192.168.2.253:4397/sjcb/v2/report/login", commonParams, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                Debug.d("yf LOGIN onFailure=" + errorMessage);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                Debug.d("yf REGISTER=" + response);
            }
        });
    }
}
