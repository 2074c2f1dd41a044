/*
 * Hooks the SDK into process start, termination and configuration changes by forwarding each event
 * to the ZWSdk singleton after the superclass handler has run.
 */
package com.zw.fuse;

import android.content.res.Configuration;

import com.hnlsuc.GameApplication;
import com.zw.fuse.base.InitConfig;

public class ZWApplication extends GameApplication {

    public static String mOaid;

    @Override
    public void onCreate() {
        super.onCreate();
        // Config setup runs first. ZWSdk.onAppCreate then initializes ZWResUtil, which the ad
        // dialogs need for every resource lookup.
        InitConfig.initSdkConfig(this);
        ZWSdk.getInstance().onAppCreate(this);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ZWSdk.getInstance().onAppTerminate();
    }
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ZWSdk.getInstance().onAppConfigurationChanged(configuration);
    }
}
