/*
 * Bridges JSON messages between the Java side and the game's JavaScript side. Outgoing messages
 * become a call to NativeMessageCenter.onMessage, which is evaluated on the GL thread. Incoming
 * strings from script are parsed in onMessage. For a C2N_Login type, it starts the SDK login and
 * reports the outcome back through sendLoginResult and sendMessage.
 */
package com.soldara.message;

import android.util.Log;

import com.zw.fuse.ZWSdk;
import com.zw.fuse.bean.UserInfo;
import com.zw.fuse.callback.LoginCallback;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenter {

    public static final String MESSAGE_CLASS_NAME = "NativeMessageCenter";
    public static final String MESSAGE_FUNCTION_NAME = "onMessage";

    /**
     * Evaluation is posted to the GL thread because the script engine runs there; for {"type":"X"}
     * the evaluated string is NativeMessageCenter.onMessage({"type":"X"}).
     */
    public static void sendMessage(final JSONObject msg){
        // jave 调用js代码
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String str = String.format("%s.%s(%s)", MESSAGE_CLASS_NAME, MESSAGE_FUNCTION_NAME, msg.toString());
                Log.d("jave sendMessage", str);
                Cocos2dxJavascriptJavaBridge.evalString(str);
            }

        });
    }

    public static void onMessage(String msgStr){
        Log.d("jave onMessage", msgStr);
        try {
            JSONObject data = new JSONObject(msgStr);
            // A missing type key throws JSONException, which is only logged; types other than
            // C2N_Login are ignored.
            String typeStr = (String)data.get("type");
            if (typeStr.equals(MessageType.C2N_Login.name())){
                ZWSdk.getInstance().login(AppActivity.app, new LoginCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        sendLoginResult("uid", userInfo.getUid(), "username", userInfo.getUsername(), "token", userInfo.getToken());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // A failure sends data with code and msg keys instead of uid, username and
                        // token, so the script side tells the two outcomes apart by their keys.
                        sendLoginResult("code", code, "msg", message);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } catch (JSONException e) {
            Log.d("json errror",e.toString());
        }
    }

    /**
     * Sends {"type": N2C_Login, "data": {...}} with the given key/value pairs as data.
     */
    private static void sendLoginResult(String... keyValues) {
        try {
            JSONObject data = new JSONObject();
            // Pairs are read as key then value, so keyValues must have even length;
            // ("code","7","msg","x") gives {"code":"7","msg":"x"}.
            for (int i = 0; i < keyValues.length; i += 2) {
                data.put(keyValues[i], keyValues[i + 1]);
            }
            JSONObject msg = new JSONObject();
            msg.put("type", MessageType.N2C_Login);
            msg.put("data", data);
            sendMessage(msg);
        } catch (JSONException e) {
            Log.d("json errror",e.toString());
        }
    }
}
