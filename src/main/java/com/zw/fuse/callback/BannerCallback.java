/*
 * Events BannerAd fires: show after adding the view, then load fail, click or close.
 */
package com.zw.fuse.callback;

/**
 * Banner广告回调
 */
public interface BannerCallback {
    void onBannerShow();
    void onBannerLoadFail(int code, String message);
    void onBannerClick();
    void onBannerClose();
}
