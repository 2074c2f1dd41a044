/*
 * Gives the game a single entry point for SDK features. Every ISdk method, activity lifecycle
 * method and application lifecycle method is passed straight to the SdkManager singleton with the
 * same arguments. Only init and onAppCreate do extra work first. init settles the app id in
 * ZWConfig, letting a logic channel read from the device override it, stores the mark and key, and
 * then starts SdkManager and ZWServerHelper. onAppCreate initializes ZWResUtil before handing off.
 * Activity events arrive through the IActivityListener methods, and application events come from
 * ZWApplication.
 */
package com.zw.fuse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zw.fuse.base.SdkManager;
import com.zw.fuse.bean.GameRoleInfo;
import com.zw.fuse.bean.PayInfo;
import com.zw.fuse.bean.ZWConfig;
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
import com.zw.fuse.utils.Debug;
import com.zw.fuse.utils.SystemUtil;
import com.zw.fuse.utils.ZWResUtil;
import com.zw.fuse.utils.ZWServerHelper;

/**
 * Implements the game API and both listener interfaces, so one object receives both API calls and
 * lifecycle events.
 */
public class ZWSdk implements ISdk, IActivityListener, IApplicationListener {
    private static ZWSdk sInstance = null;
    private Activity mActivity;

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The
     * private constructor keeps other classes from creating more instances.
     */
    public static ZWSdk getInstance() {
        if (sInstance == null) {
            sInstance = new ZWSdk();
        }
        return sInstance;
    }

    private ZWSdk() {
    }

    /**
     * Sets ZWConfig.mAid in two steps. The passed aid is stored only if mAid is still empty, and
     * then a non-empty logic channel replaces it. Example: with mAid empty, aid "100" and channel
     * "200", mAid ends up "200"; with an empty channel it stays "100". SdkManager.init still
     * receives the passed aid, not mAid.
     */
    @Override
    public void init(Context context, String aid, String mark, String key) {
        if (TextUtils.isEmpty(ZWConfig.mAid)) {
            ZWConfig.mAid = aid;
        }
        String channel = SystemUtil.getLogicChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            ZWConfig.mAid = channel;
        }
        // Unlike mAid, the mark and key are overwritten on every call.
        ZWConfig.mMark = mark;
        ZWConfig.mKey = key;
        // SdkManager is initialized only after ZWConfig has been filled, and then the server
        // helper starts with the same context.
        SdkManager.getInstance().init(context, aid, mark, key);
        ZWServerHelper.startup(context);
    }

    @Override
    public void splashAd(Activity activity, SplashCallback callback) {
        SdkManager.getInstance().splashAd(activity, callback);
    }

    @Override
    public void rewardAd(Activity activity, RewardCallback callback) {
        SdkManager.getInstance().rewardAd(activity, callback);
    }
    @Override
    public void rewardAd(Activity activity, RewardTypeCallback typeCallback,int type) {
        Debug.d("rewardAd RewardTypeCallback");
        SdkManager.getInstance().rewardAd(activity, typeCallback,type);
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        SdkManager.getInstance().login(activity, callback);
    }

    @Override
    public void logout(Activity activity) {
        SdkManager.getInstance().logout(activity);
    }

    @Override
    public void logoutCallBack(LogoutCallback callback) {
        SdkManager.getInstance().logoutCallBack(callback);
    }

    @Override
    public void switchAccount(Activity activity, SwitchAccountCallBack callback) {
        SdkManager.getInstance().switchAccount(activity, callback);
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, GamePayCallback callback) {
        SdkManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void upGamedata(Activity activity, GameRoleInfo gameRoleInfo) {
        SdkManager.getInstance().upGamedata(activity, gameRoleInfo);
    }

    @Override
    public void getRealNameInfo(Activity activity, RealNameCallBack callback) {
        SdkManager.getInstance().getRealNameInfo(activity, callback);
    }

    @Override
    public void closeAccountWithUserInfo(String userInfo, CloseAccountCallback callback) {
        SdkManager.getInstance().closeAccountWithUserInfo(userInfo, callback);
    }

    @Override
    public void interstitialAd(Activity activity, InterstitialCallback callback) {
        SdkManager.getInstance().interstitialAd(activity, callback);
    }

    @Override
    public void hideBanner() {
        SdkManager.getInstance().hideBanner();
    }

    @Override
    public void bannerAd(Activity activity,BannerCallback callback, FrameLayout frameLayout) {
        SdkManager.getInstance().bannerAd(activity, callback, frameLayout);
    }

    @Override
    public void exit(Activity activity, ExitCallback callback) {
        SdkManager.getInstance().exit(activity, callback);
    }

    /**
     * Each activity lifecycle method passes its activity unchanged to SdkManager. ZWSdk keeps no
     * lifecycle state of its own, so all ordering and state handling happen in SdkManager.
     */
    @Override
    public void onCreate(Activity activity) {
        SdkManager.getInstance().onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SdkManager.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SdkManager.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        SdkManager.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        SdkManager.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SdkManager.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        SdkManager.getInstance().onDestroy(activity);
    }


    /**
     * Unlike the lifecycle methods above, this method and the event forwards below carry no
     * Activity, so SdkManager receives only the event data.
     */
    @Override
    public void onNewIntent(Intent intent) {
        SdkManager.getInstance().onNewIntent(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SdkManager.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        SdkManager.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        SdkManager.getInstance().onBackPressed();
    }

    /**
     * Initializes ZWResUtil with the application context before SdkManager starts. The ad dialogs
     * resolve every layout, id and style through ZWResUtil.getResId.
     */
    @Override
    public void onAppCreate(Application application) {
        ZWResUtil.init(application.getApplicationContext());
        SdkManager.getInstance().onAppCreate(application);
    }

    @Override
    public void onAppAttachBaseContext(Context base) {
        SdkManager.getInstance().onAppAttachBaseContext(base);
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        SdkManager.getInstance().onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onAppTerminate() {
        SdkManager.getInstance().onAppTerminate();
    }


}
