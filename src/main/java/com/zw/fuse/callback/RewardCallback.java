/*
 * Rewarded video events. onRewardVerify carries the reward amount and name; a load failure carries
 * a code and a message.
 */
package com.zw.fuse.callback;

/**
 * 激励视频回调
 */
public interface RewardCallback {
    void onRewardedAdShow();
    void onRewardVideoLoadFail(int code, String message);
    void onRewardClick();
    void onRewardedAdClosed();
    void onVideoComplete();
    void onRewardVerify(float rewardAmount, String rewardName);
    void onVideoError();
}
