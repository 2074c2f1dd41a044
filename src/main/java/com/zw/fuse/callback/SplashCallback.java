/*
 * Splash ad events. TTExtendsSplashActivity ends the splash on load fail, timeout, dismiss or
 * skip.
 */
package com.zw.fuse.callback;

/**
 * 开屏广告回调
 */
public interface SplashCallback {
    void onAdShow();
    void onSplashAdLoadFail(int code, String message);
    void onAdLoadTimeout();
    void onAdClicked();
    void onAdDismiss();
    void onAdSkip();
}
