/*
 * Shows the splash layout, then finishes itself after 4000 ms through a Handler created on the
 * main thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.zw.sdk.R;

public class CoSpalshActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zw_activity_splash1);
        //已包含进zw_sdk资源。可同修改
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 4000);
    }
}
