package com.zw.sdk.http;

import org.json.JSONException;

/**
 * Callback shape used by UrlHttpUtil.post. A JSONException thrown from onResponse is turned into
 * onFailure(-1, ...).
 */
public class CallBackUtil {

    /**
     * Result of a request, delivered on the main thread.
     */
    public interface CallBackString {
        void onFailure(int code, String errorMessage);

        void onResponse(String response) throws JSONException;
    }
}
