/*
 * Stand-in for the Cocos2d-x JavaScript bridge. There is no JS engine here: evalString only logs
 * the script it was given, under the tag TAG.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String script) {
        // Only logs in this stub; Cocos2d-x runs the script in its JS engine.
        Log.d(TAG, script);
    }
}
