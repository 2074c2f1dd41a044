/*
 * Declares the game-facing operations: setup, ads (splash, rewarded, interstitial and banner),
 * login, logout, account switching, payment, role data upload, real-name lookup, account closing
 * and exit. Every method returns void, so each result comes back through the callback object
 * passed to that call.
 */
package com.zw.fuse;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.zw.fuse.bean.GameRoleInfo;
import com.zw.fuse.bean.PayInfo;
import com.zw.fuse.callback.BannerCallback;
import com.zw.fuse.callback.CloseAccountCallback;
import com.zw.fuse.callback.ExitCallback;
import com.zw.fuse.callback.GamePayCallback;
import com.zw.fuse.callback.InterstitialCallback;
import com.zw.fuse.callback.LoginCallback;
import com.zw.fuse.callback.LogoutCallback;
import com.zw.fuse.callback.RealNameCallBack;
import com.zw.fuse.callback.RewardCallback;
import com.zw.fuse.callback.RewardTypeCallback;
import com.zw.fuse.callback.SplashCallback;
import com.zw.fuse.callback.SwitchAccountCallBack;

public interface ISdk {
    /**
     * Takes the app id, mark and key. The implementation in ZWSdk stores them in ZWConfig and
     * passes them on.
     */
    void init(Context context, String aid, String mark, String key);
    void splashAd(Activity activity, SplashCallback callback);
    void rewardAd(Activity activity, RewardCallback callback);
    /**
     * This rewarded-ad variant sends the given type back as an argument of each callback event, so
     * one callback object can tell several reward placements apart.
     */
    void rewardAd(Activity activity, RewardTypeCallback typeCallback,int type);
    void login(Activity activity, LoginCallback callback);
    void logout(Activity activity);
    void logoutCallBack(LogoutCallback callback);
    void switchAccount(Activity activity, SwitchAccountCallBack callback);
    void pay(Activity activity, PayInfo payInfo, GamePayCallback callback);
    void upGamedata(Activity activity, GameRoleInfo gameRoleInfo);
    void getRealNameInfo(Activity activity, RealNameCallBack callback);
    void closeAccountWithUserInfo(String userInfo, CloseAccountCallback callback);
    void interstitialAd(Activity activity, InterstitialCallback callback);
    void hideBanner();
    void bannerAd(Activity activity,BannerCallback callback, FrameLayout frameLayout);
    void exit(Activity activity, ExitCallback callback);
}
