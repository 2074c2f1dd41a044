/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: a plain Activity whose
 * "GL thread" is the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        // Runs on the UI thread in this stub; Cocos2d-x queues it on its GL render thread.
        runOnUiThread(runnable);
    }
}
