/*
 * Forwards Activity and Application lifecycle events and SDK calls (login, pay, ads, account) to
 * classes named by string and reached by reflection. Each call packs its arguments into an
 * Object[] and looks up a public method of the same name that takes that array as its one
 * parameter. Lifecycle events go first to one channel class, chosen by AppInfo.hasChannel, then to
 * each configured third-party plugin in order; the other calls go only to the channel. One
 * instance is created per class path and then reused. onCreate also starts a timed loop that
 * retries startup, login-log and delay reports.
 */
package com.zw.fuse.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zw.fuse.IActivityListener;
import com.zw.fuse.IApplicationListener;
import com.zw.fuse.ISdk;
import com.zw.fuse.bean.AppInfo;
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
import com.zw.fuse.utils.Debug;
import com.zw.fuse.utils.SDKUtil;
import com.zw.fuse.utils.ZWServerHelper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SdkManager implements ISdk, IActivityListener, IApplicationListener {
    private static final String BASE_CHANNEL_NAME = "com.zw.fuse.base.BaseChannel";
    private static final String THIRD_CHANNEL_NAME = "com.zw.fuse.channel.ThirdChannel";
    private static SdkManager sInstance;

    /**
     * Maps a class path to the one instance created for it. The map is static and never cleared,
     * so each channel or plugin object keeps its state across all calls in the process.
     */
    private static HashMap<String, Object> mPluginInstance = new HashMap<>();
    /**
     * Activity from the latest onCreate; the delayed reports use it as their context and for the
     * foreground check.
     */
    private Activity mActivity;
    /**
     * Created in onCreate and set to null in onDestroy; startDelayReport and the runnable post to
     * it, so they need it non-null.
     */
    private Handler mHandler;

    private SdkManager() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SdkManager getInstance() {
        if (sInstance == null) {
            sInstance = new SdkManager();
        }
        return sInstance;
    }

    /**
     * Sets AppInfo.hasChannel when the third channel class can be loaded. When it cannot, the
     * exception is printed and the flag keeps the value it already had.
     */
    void checkThirdChannel() {
        try {
            Class<?> clazz = Class.forName(THIRD_CHANNEL_NAME);
            if (clazz != null) {
                AppInfo.hasChannel = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a call to exactly one channel class: the third channel when AppInfo.hasChannel is set,
     * otherwise the base channel.
     */
    private void implementSdkMethod(String method, Object args) {
        if (AppInfo.hasChannel) {
            callSdk(THIRD_CHANNEL_NAME, method, args);
        } else {
            callSdk(BASE_CHANNEL_NAME, method, args);
        }
    }

    /**
     * Repeats the same call on every class path returned by InitConfig.getThirdPlugins, in array
     * order. A null array means no plugins, and a failure in one plugin is caught inside
     * callReflection, so later plugins still run.
     */
    private void handleThirdPlugin(String method, Object args) {
        // 第三方代码逻辑；做一个循环调用
        String[] thirdPlugins = InitConfig.getThirdPlugins();
        if (thirdPlugins == null) {
            return;
        }
        for (String thirdPlugin : thirdPlugins) {
            callSdk(thirdPlugin, method, args);
        }
    }

    /**
     * 通过反射调用渠道或插件类的方法
     *
     * @param classPath 类路径
     * @param method    方法名
     * @param args      参数
     */
    private void callSdk(String classPath, String method, Object args) {
        // A null or empty class path or method name returns without doing anything, so blank
        // plugin entries are ignored.
        if (TextUtils.isEmpty(classPath)) {
            return;
        }
        if (TextUtils.isEmpty(method)) {
            return;
        }
        callReflection(classPath, method, args);
    }

    /**
     * 反射调用sdk方法
     *
     * @param classPath 类路径
     * @param method    方法名
     * @param args      参数
     */
    private void callReflection(String classPath, String method, Object args) {
        // When args is null the target must take no parameters, as for onBackPressed,
        // onAppTerminate and hideBanner.
        try {
            Object obj;
            // 缓存已创建的实例
            if (!mPluginInstance.containsKey(classPath)) {
                // class->obj
                Class<?> clazz = Class.forName(classPath);
                // newInstance needs a public no-argument constructor. If it fails, nothing is
                // cached, so the next call tries to create the instance again.
                obj = clazz.newInstance();
                mPluginInstance.put(classPath, obj);
            } else {
                obj = mPluginInstance.get(classPath);
            }
            // getClass方法，调用子类方法
            // clazz.getMethod()获取不到private 方法
            if (args == null) {
                // 无参反射，args有值 需要有参
                Method initMethod = obj.getClass().getMethod(method);
                if (initMethod != null) {
                    initMethod.invoke(obj);
                }
            } else {
                // getMethod finds public methods, inherited ones included, whose single parameter
                // type is args' runtime class, which is Object[] for every caller here. For
                // example, onActivityResult delivers {requestCode, resultCode, data} with the two
                // ints boxed as Integer.
                Method contextInterface = obj.getClass().getMethod(method, args.getClass());
                if (contextInterface != null) {
                    // args is typed Object, so invoke wraps it as one varargs element instead of
                    // spreading it, and the whole array arrives as the single parameter.
                    contextInterface.invoke(obj, args);
                }
            }
        } catch (Exception e) {
            // Any failure in lookup, creation or invocation, including a missing method, is only
            // printed and logged and never reaches the caller, so a channel may leave a method
            // out.
            e.printStackTrace();
            Debug.d("反射报错:" + e);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Stored before the report loop starts, because the runnable reads mActivity each time it
        // fires.
        mActivity = activity;
        // The Handler binds to the calling thread's Looper, so onCreate must run on a thread that
        // has one. It must also come before startDelayReport, which posts to this handler.
        mHandler = new Handler();
        // 延时上报机制
        startDelayReport();
        Object[] args = new Object[]{activity};
        // The channel receives onCreate before any plugin does.
        implementSdkMethod("onCreate", args);
        handleThirdPlugin("onCreate", args);
    }

    /**
     * Counts runs of the runnable; reports are sent only while it is below 4.
     */
    int index = 0;
    /**
     * The first run happens 5 s after onCreate. The runs with index 0 to 3 report and reschedule,
     * so reports go out at about 5, 10, 15 and 20 s; the run at about 25 s, with index 4, only
     * removes pending callbacks.
     */
    private Runnable delayReportRunnable = new Runnable() {
        @Override
        public void run() {
            if (index < 4) {
                if (!AppInfo.isInitSucc) {
                    // Repeats the startup report on each run while AppInfo.isInitSucc is still
                    // false.
                    ZWServerHelper.startup(mActivity);
                }
                // Resends the login log only when uploading is enabled and the log has not yet
                // succeeded.
                if (AppInfo.isUploadLoginLog && !AppInfo.isLoginLogSucc) {
                    ZWServerHelper.loginLog(mActivity);
                }
                // Rescheduled before the foreground check, so the loop keeps counting in the
                // background; only the delay report is skipped then.
                mHandler.postDelayed(delayReportRunnable, 5000);
                // 前台时上报
                if (SDKUtil.isAppOnForeground(mActivity)) {
                    ZWServerHelper.delayReport(mActivity);
                }
            } else {
                mHandler.removeCallbacks(delayReportRunnable);
            }
            index++;
        }
    };

    private void startDelayReport() {
        // 上报时间设置
        mHandler.postDelayed(delayReportRunnable, 5000);
    }

    @Override
    public void onResume(Activity activity) {
        Object[] args = new Object[]{activity};
        implementSdkMethod("onResume", args);
        handleThirdPlugin("onResume", args);
    }

    @Override
    public void onPause(Activity activity) {
        Object[] args = new Object[]{activity};
        implementSdkMethod("onPause", args);
        handleThirdPlugin("onPause", args);
    }

    @Override
    public void onStop(Activity activity) {
        Object[] args = new Object[]{activity};
        implementSdkMethod("onStop", args);
        handleThirdPlugin("onStop", args);
    }

    @Override
    public void onRestart(Activity activity) {
        Object[] args = new Object[]{activity};
        implementSdkMethod("onRestart", args);
        handleThirdPlugin("onRestart", args);
    }

    @Override
    public void onStart(Activity activity) {
        Object[] args = new Object[]{activity};
        implementSdkMethod("onStart", args);
        handleThirdPlugin("onStart", args);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Stops the report loop before the handler is dropped. The null check skips this step on a
        // second onDestroy or on one without a prior onCreate.
        if (mHandler != null) {
            mHandler.removeCallbacks(delayReportRunnable);
            mHandler = null;
        }
        Object[] args = new Object[]{activity};
        implementSdkMethod("onDestroy", args);
        handleThirdPlugin("onDestroy", args);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] args = new Object[]{intent};
        implementSdkMethod("onNewIntent", args);
        handleThirdPlugin("onNewIntent", args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = new Object[]{requestCode, resultCode, data};
        implementSdkMethod("onActivityResult", args);
        handleThirdPlugin("onActivityResult", args);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Object[] args = new Object[]{newConfig};
        implementSdkMethod("onConfigurationChanged", args);
        handleThirdPlugin("onConfigurationChanged", args);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] args = new Object[]{requestCode, permissions, grantResults};
        implementSdkMethod("onRequestPermissionsResult", args);
        handleThirdPlugin("onRequestPermissionsResult", args);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Object[] args = new Object[]{savedInstanceState};
        implementSdkMethod("onRestoreInstanceState", args);
        handleThirdPlugin("onRestoreInstanceState", args);
    }

    @Override
    public void onBackPressed() {
        // Null args selects the no-parameter lookup, so the channel and plugins must declare
        // onBackPressed() with no parameters.
        implementSdkMethod("onBackPressed", null);
        handleThirdPlugin("onBackPressed", null);
    }

    @Override
    public void onAppCreate(Application application) {
        Object[] args = new Object[]{application};
        implementSdkMethod("onAppCreate", args);
        handleThirdPlugin("onAppCreate", args);
    }

    @Override
    public void onAppAttachBaseContext(Context context) {
        Object[] args = new Object[]{context};
        implementSdkMethod("onAppAttachBaseContext", args);
        handleThirdPlugin("onAppAttachBaseContext", args);
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        Object[] args = new Object[]{newConfig};
        implementSdkMethod("onAppConfigurationChanged", args);
        handleThirdPlugin("onAppConfigurationChanged", args);
    }

    @Override
    public void onAppTerminate() {
        implementSdkMethod("onAppTerminate", null);
        handleThirdPlugin("onAppTerminate", null);
    }

    @Override
    public void init(final Context context, final String aid, final String mark, final String key) {
        Object[] args = new Object[]{context, aid, mark, key};
        // From here on, the calls go only to the channel and never to third plugins.
        implementSdkMethod("init", args);
    }

    @Override
    public void exit(Activity activity, ExitCallback callback) {
        Object[] args = new Object[]{activity, callback};
        implementSdkMethod("exit", args);
    }

    @Override
    public void splashAd(Activity activity, SplashCallback callback) {
        Object[] args = new Object[]{activity, callback};
        implementSdkMethod("splashAd", args);
    }

    @Override
    public void login(Activity activity, final LoginCallback callback) {
        Object[] args = new Object[]{activity, callback};
        implementSdkMethod("login", args);
    }

    @Override
    public void logout(Activity activity) {
        Object[] args = new Object[]{activity};
        implementSdkMethod("logout", args);
    }

    @Override
    public void logoutCallBack(LogoutCallback callback) {
        Object[] args = new Object[]{callback};
        implementSdkMethod("logoutCallBack", args);
    }

    @Override
    public void switchAccount(Activity activity, SwitchAccountCallBack switchAccountCallBack) {
        Object[] args = new Object[]{activity, switchAccountCallBack};
        implementSdkMethod("switchAccount", args);
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, GamePayCallback callback) {
        Object[] args = new Object[]{activity, payInfo, callback};
        implementSdkMethod("pay", args);
    }

    @Override
    public void upGamedata(Activity activity, GameRoleInfo gameRoleInfo) {
        Object[] args = new Object[]{activity, gameRoleInfo};
        implementSdkMethod("upGamedata", args);
    }

    @Override
    public void getRealNameInfo(Activity activity, RealNameCallBack realNameCallBack) {
        Object[] args = new Object[]{activity, realNameCallBack};
        implementSdkMethod("getRealNameInfo", args);
    }

    @Override
    public void closeAccountWithUserInfo(String userInfo, CloseAccountCallback callBack) {
        Object[] args = new Object[]{userInfo, callBack};
        implementSdkMethod("closeAccountWithUserInfo", args);
    }

    @Override
    public void rewardAd(Activity activity, RewardCallback callback) {
        Object[] args = new Object[]{activity, callback};
        implementSdkMethod("rewardAd", args);
    }

    @Override
    public void rewardAd(Activity activity, RewardTypeCallback rewardCallback, int type) {
        Debug.d("rewardAd RewardTypeCallback  1");
        Object[] args = new Object[]{activity, rewardCallback, type};
        // This overload calls the channel method rewardTypeAd rather than rewardAd, with type
        // boxed as an Integer in the third slot.
        implementSdkMethod("rewardTypeAd", args);
    }

    @Override
    public void interstitialAd(Activity activity, InterstitialCallback callback) {
        Object[] args = new Object[]{activity, callback};
        implementSdkMethod("interstitialAd", args);
    }

    @Override
    public void bannerAd(Activity activity, BannerCallback callback, FrameLayout frameLayout) {
        Object[] args = new Object[]{activity, callback, frameLayout};
        implementSdkMethod("bannerAd", args);
    }

    @Override
    public void hideBanner() {
        // Null args, so the channel must expose hideBanner with no parameters.
        implementSdkMethod("hideBanner", null);
    }
}
