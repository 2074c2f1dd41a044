/*
 * Full-video ad events. onFullVideoAdShow carries a type and an ad id; a load failure carries a
 * code and a message.
 */
package com.zw.fuse.callback;

/**
 * 插屏(全屏视频)广告回调
 */
public interface InterstitialCallback {
    void onFullVideoAdShow(int type, String adId);
    void onFullVideoLoadFail(int code, String message);
    void onFullVideoAdClick();
    void onFullVideoAdClosed();
    void onVideoComplete();
    void onSkippedVideo();
    void onVideoError();
}
