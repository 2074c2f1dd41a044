/*
 * Defines a contract for receiving an activity's lifecycle and system events so an implementer can
 * forward each one. The lifecycle methods take the activity, while intent, result, configuration,
 * permission, saved-state and back-press events carry only their own data.
 */
package com.zw.fuse;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityListener {

    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onRestart(Activity activity);
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onConfigurationChanged(Configuration newConfig);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onRestoreInstanceState(Bundle savedInstanceState);
    void onBackPressed();
}
