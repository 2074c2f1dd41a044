/*
 * Lazily created singleton that holds the Application passed to onAppCreate and uses it to read
 * the device id for checkExceptionUser.
 */
package com.zw.sdk;

import android.app.Application;
import android.provider.Settings;

import java.util.List;

public class SDKManager {
    private static SDKManager sInstance;
    private Application mApplication;

    public static SDKManager getInstance() {
        if (sInstance == null) {
            sInstance = new SDKManager();
        }
        return sInstance;
    }

    public void onAppCreate(Application application) {
        mApplication = application;
    }

    /**
     * Marks this device as an exception user when its device_id is in the list.
     */
    public void checkExceptionUser(List<String> exceptionUsers) {
        // Needs onAppCreate to have run first. Before that, mApplication is null and this line
        // throws NullPointerException.
        String deviceId = Settings.Secure.getString(mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Overwrites the flag on every call, so a later list without this device clears it.
        SwcbApp.exceptionUser = exceptionUsers.contains(deviceId);
    }
}
