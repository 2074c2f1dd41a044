/*
 * Splash screen on a white background that opens AppActivity when the splash ends.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.graphics.Color;

import com.zw.fuse.channel.TTExtendsSplashActivity;

public class SqSplashActivity extends TTExtendsSplashActivity {

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, AppActivity.class));
        // Finishing removes the splash from the back stack.
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

}
