/*
 * Application lifecycle hooks. Each takes the argument Android passes to the matching Application
 * callback, and implementers receive attach, create, configuration change and terminate.
 */
package com.zw.fuse;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle events, passed by ZWSdk to SdkManager and on to the channel and plugins.
 */
public interface IApplicationListener {
    void onAppCreate(Application application);
    void onAppAttachBaseContext(Context base);
    void onAppConfigurationChanged(Configuration newConfig);
    void onAppTerminate();
}
