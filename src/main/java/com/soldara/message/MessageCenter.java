package com.soldara.message;

import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenter {

    public static final String MESSAGE_CLASS_NAME = "NativeMessageCenter";
    public static final String MESSAGE_FUNCTION_NAME = "onMessage";

    public static void sendMessage(final JSONObject msg){
        // jave 调用js代码
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The payload is inlined as a script literal, giving a call such as
                // NativeMessageCenter.onMessage({"type":"x"}).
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
            // A missing "type" key throws JSONException, handled below. A non-string value throws
            // ClassCastException, which is not caught here.
            String typeStr = (String)data.get("type");
            if (typeStr.equals(MessageType.C2N_Login.name())){

            }
        } catch (JSONException e) {
            Log.d("json errror",e.toString());
        }
    }
}
