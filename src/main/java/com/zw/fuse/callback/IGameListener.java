/*
 * Delivers JSON data with an aeskey, or a failure message and code.
 */
package com.zw.fuse.callback;

import org.json.JSONObject;

public interface IGameListener {
    void onSucc(JSONObject data, String aeskey);

    void onFail(String message, int code);
}
