/*
 * Base activity for a splash screen. onCreate sets a plain view in the subclass's color as the
 * content and asks ZWSdk to show a splash ad. All four ending events go through stopSplash, while
 * show and click only write to the log. Subclasses supply the color and decide in onSplashStop
 * what happens next.
 */
package com.zw.fuse.channel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zw.fuse.ZWSdk;
import com.zw.fuse.callback.SplashCallback;
import com.zw.fuse.utils.Debug;

/**
 * Splash screen: shows the splash ad over a plain view in getBackgroundColor(), and calls
 * onSplashStop() once when the ad is dismissed, skipped, fails to load or times out.
 */
public abstract class TTExtendsSplashActivity extends Activity {
    /**
     * Guards onSplashStop so it runs once. If the ad reports skip and then dismiss, the second
     * event finds the flag true and is ignored.
     */
    private boolean mStopped;

    public abstract void onSplashStop();

    public abstract int getBackgroundColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        ZWSdk.getInstance().splashAd(this, new SplashCallback() {
            @Override
            public void onAdShow() {
                Debug.d("splash onAdShow");
            }

            @Override
            public void onSplashAdLoadFail(int code, String message) {
                stopSplash();
            }

            @Override
            public void onAdLoadTimeout() {
                stopSplash();
            }

            @Override
            public void onAdClicked() {
                Debug.d("splash onAdClicked");
            }

            @Override
            public void onAdDismiss() {
                stopSplash();
            }

            @Override
            public void onAdSkip() {
                stopSplash();
            }
        });
    }

    private void stopSplash() {
        if (!mStopped) {
            mStopped = true;
            onSplashStop();
        }
    }
}
