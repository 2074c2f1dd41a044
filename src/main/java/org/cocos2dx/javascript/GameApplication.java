/*
 * Application entry that sets up utilities and the ZW SDK at process start. Static fields hold
 * channel and game parameters with built-in defaults. initConfig overwrites these from the
 * properties resource named by Config.PARAMS, and then initSdk passes aid, mark and key to the
 * SDK.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.support.multidex.MultiDex;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.zw.fuse.ZWApplication;
import com.zw.fuse.ZWSdk;
import com.zw.fuse.conts.Config;
import com.zw.sdk.SDKManager;
import com.zw.sdk.Util;

import java.util.Properties;

public class GameApplication extends ZWApplication {

    public static String platformid = "168005";  //渠道
    public static String packageid = "168005";
    public static String aid = "";   //渠道ID
    public static String mark = "";      //标记
    public static String key = "";       //游戏key
    public static String env = "1";
    public static int back = 1;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate, so classes outside the primary dex can
        // load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ResUtil.init(this);
        SharedPreferencesUtil.init(this, Config.SP_NAME);
        SDKManager.getInstance().onAppCreate(this);

        // Runs before initSdk, so the SDK is initialised with the loaded values.
        initConfig();

        initSdk(this);

        // Registers ProcessLifecycleObserver to receive process-wide foreground and background
        // events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleObserver());


    }

    private void initConfig() {

        Properties p = Util.getProperties(this, Config.PARAMS);
        platformid = p.getProperty("platformid","168005");
        packageid = p.getProperty("packageid","168005");
        aid = p.getProperty("aid","");
        // The mark field is read from the property named site; every missing property falls back
        // to the same default as the field's initializer.
        mark = p.getProperty("site","");
        key = p.getProperty("key","");          //游戏key
        env = p.getProperty("env", "1");

    }

    private void initSdk(Context context) {
        ZWSdk.getInstance().init(context, aid, mark, key);
    }

}
