/*
 * The same events as RewardCallback, but each takes the type as its first argument. This lets one
 * listener serve several types at once and tell their events apart.
 */
package com.zw.fuse.callback;

/**
 * 激励视频回调; every event carries the type the game passed to rewardAd.
 */
public interface RewardTypeCallback {
    void onRewardedAdShow(int type);
    void onRewardVideoLoadFail(int type, int code, String message);
    void onRewardClick(int type);
    void onRewardedAdClosed(int type);
    void onVideoComplete(int type);
    void onRewardVerify(int type, float rewardAmount, String rewardName);
    void onVideoError(int type);
}
