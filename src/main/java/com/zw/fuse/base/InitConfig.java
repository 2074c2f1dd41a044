/*
 * Loads the SDK's startup configuration from packaged properties files and the manifest, filling
 * static fields in AppInfo and ZWConfig as well as the plugin list. initSdkConfig runs the steps
 * in a fixed order: the third-channel check, channel.properties, plugin.properties, and then the
 * manifest meta-data entry. That entry names an optional IApplicationListener class, which is
 * created by reflection and kept in applicationListeners.
 */
package com.zw.fuse.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zw.fuse.IApplicationListener;
import com.zw.fuse.bean.AppInfo;
import com.zw.fuse.bean.ZWConfig;
import com.zw.fuse.utils.Debug;
import com.zw.fuse.utils.SDKUtil;

import java.util.ArrayList;
import java.util.Properties;

public class InitConfig {
    public static final String CHANNEL_NAME = "channel.properties";
    public static final String THIRD_ID = "third_id";

    public static final String PLUGIN_NAME = "plugin.properties";

    private static final String DEFAULT_PKG_NAME = "com.zw.fuse"; // base application 配置
    /**
     * Null until plugin.properties supplies a non-empty plugins value, so callers of
     * getThirdPlugins must handle null.
     */
    private static String[] mThirdPlugins;

    private static ArrayList<IApplicationListener> applicationListeners;

    public static String[] getThirdPlugins() {
        return mThirdPlugins;
    }

    public static void initSdkConfig(Context application) {
        // Returns at once when AppInfo.isSdkInit is already true; this class never sets that flag.
        if (AppInfo.isSdkInit) {
            return;
        }
        // Every call that passes the guard creates a new list, which drops any listeners added
        // earlier.
        applicationListeners = new ArrayList<>(2);
        SdkManager.getInstance().checkThirdChannel(); //加载第三方通道参数
        loadChannelParams(application);
        loadPluginParams(application);
        // The meta lookup may return null, and metaData may be absent. The resulting
        // NullPointerException is caught in handlerExtendsApplication, so no listener is added.
        handlerExtendsApplication(application, loadMetaParams(application)); //加载配置其他配置
    }

    private static void handlerExtendsApplication(Context context, ApplicationInfo info) {
        try {
            String applicationName = info.metaData.getString("ttextendsapplication");
            IApplicationListener listener = newApplicationInstance(context, applicationName);
            if (listener != null) {
                Debug.d("add a game application listener:" + applicationName);
                applicationListeners.add(listener);
            }
            for (IApplicationListener listener1 : applicationListeners) {
            }
        } catch (Exception e) {
        }
    }

    private static IApplicationListener newApplicationInstance(Context context, String applicationName) {
        if (applicationName == null || TextUtils.isEmpty(applicationName)) {
            return null;
        }
        String className = applicationName;
        // A name with a leading dot is resolved against com.zw.fuse, so .game.App becomes
        // com.zw.fuse.game.App; any other name is used as a full class name.
        if (className.startsWith(".")) {
            className = DEFAULT_PKG_NAME + className;
        }
        IApplicationListener listener = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor; reflection failures
            // caught below are printed, and null is returned.
            Class<?> clz = Class.forName(className);
            // A class that does not implement IApplicationListener throws ClassCastException here.
            // It is not caught in this method but by the catch in handlerExtendsApplication.
            listener = (IApplicationListener) clz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return listener;
    }

    private static ApplicationInfo loadMetaParams(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the lookup throws; handlerExtendsApplication then absorbs the failure in its
        // catch.
        return applicationInfo;
    }

    private static void loadPluginParams(Context context) {
        Properties pro = SDKUtil.getProperties(context, PLUGIN_NAME);
        if (pro != null) {
            String plugins = pro.getProperty("plugins");
            if (!TextUtils.isEmpty(plugins)) {
                // Entries are split on semicolons, so a;b gives two names; a missing or empty
                // value leaves the earlier array in place.
                mThirdPlugins = plugins.split(";");
            }
        }
    }

    private static void loadChannelParams(Context context) {
        Properties pro = SDKUtil.getProperties(context, CHANNEL_NAME);
        if (pro != null) {
            AppInfo.channelId = pro.getProperty("channel_id");
            ZWConfig.mAid = pro.getProperty("aid");
            // Only the value 1 turns debug on; a missing or non-numeric isDebug throws
            // NumberFormatException, which is caught neither here nor in initSdkConfig.
            AppInfo.isDebug = Integer.valueOf(pro.getProperty("isDebug")) == 1;
            AppInfo.version = pro.getProperty("version");
        }
    }

}
