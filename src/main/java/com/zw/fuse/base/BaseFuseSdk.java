/*
 * Base lifecycle relay for channel SDKs. Each activity and application event has an Object[]
 * overload that casts positional arguments and forwards them to a typed overload. The typed
 * overloads only log, so subclasses override the ones they need. The one piece of state,
 * mActivity, is set by onCreate and read by subclasses such as BaseChannel, so onCreate must be
 * delivered before any code that uses it.
 */
package com.zw.fuse.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zw.fuse.IActivityListener;
import com.zw.fuse.IApplicationListener;
import com.zw.fuse.utils.Debug;

import org.json.JSONObject;

public class BaseFuseSdk implements IActivityListener, IApplicationListener {
    protected String TAG = "4F4B56E8A24B743F252636FEE5D3659C";

    /**
     * Set only by onCreate(Activity); null until then, and it holds the last activity passed in.
     */
    protected Activity mActivity;

    /**
     * As in every Object[] overload here, an array shorter than expected throws
     * ArrayIndexOutOfBoundsException and a wrong element type throws ClassCastException before the
     * typed method runs.
     */
    public void onCreate(Object[] params) {
        this.onCreate((Activity) params[0]);
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
        Debug.d("BaseChannel onCreate");
    }


    /**
     * The JSON arguments are ignored; this overload only stores the activity, as
     * onCreate(Activity) does.
     */
    public void onCreate(Activity context, JSONObject args) {
        this.onCreate(context);
    }

    public void onResume(Object[] params) {
        this.onResume((Activity) params[0]);
    }

    @Override
    public void onResume(Activity activity) {
        Debug.d("BaseChannel onResume");
    }

    public void onPause(Object[] params) {
        this.onPause((Activity) params[0]);
    }

    @Override
    public void onPause(Activity activity) {
        Debug.d("BaseChannel onPause");
    }

    public void onStop(Object[] params) {
        this.onStop((Activity) params[0]);
    }

    @Override
    public void onStop(Activity activity) {
        Debug.d("BaseChannel onStop");
    }

    public void onStart(Object[] params) {
        this.onStart((Activity) params[0]);
    }

    @Override
    public void onStart(Activity activity) {
        Debug.d("BaseChannel onStart");
    }

    public void onRestart(Object[] params) {
        this.onRestart((Activity) params[0]);
    }

    @Override
    public void onRestart(Activity activity) {
        Debug.d("BaseChannel onRestart");
    }

    public void onDestroy(Object[] params) {
        this.onDestroy((Activity) params[0]);
    }

    @Override
    public void onDestroy(Activity activity) {
        Debug.d("BaseChannel onDestroy");
    }

    public void onNewIntent(Object[] params) {
        this.onNewIntent((Intent) params[0]);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Debug.d("BaseChannel onNewIntent");
    }

    public void onActivityResult(Object[] params) {
        // Both codes must arrive as boxed Integers; a null in params[0] or params[1] throws
        // NullPointerException when unboxed.
        this.onActivityResult((int) params[0], (int) params[1], (Intent) params[2]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Debug.d("BaseChannel onActivityResult");
    }

    public void onConfigurationChanged(Object[] params) {
        this.onConfigurationChanged((Configuration) params[0]);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Debug.d("BaseChannel onConfigurationChanged");
    }

    public void onAppCreate(Object[] params) {
        this.onAppCreate((Application) params[0]);
    }

    @Override
    public void onAppCreate(Application application) {
        Debug.d("BaseChannel onAppCreate");
    }

    public void onRequestPermissionsResult(Object[] params) {
        // Expects {Integer, String[], int[]}; the arrays are passed on by reference through the
        // casts.
        this.onRequestPermissionsResult((int) params[0], (String[]) params[1], (int[]) params[2]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Debug.d("BaseChannel onRequestPermissionsResult");
    }

    public void onRestoreInstanceState(Object[] params) {
        this.onRestoreInstanceState((Bundle) params[0]);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Debug.d("BaseChannel onRestoreInstanceState");
    }

    public void onBackPressed(Object[] params) {
        // params is never read, so any array, even an empty one, is accepted.
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Debug.d("BaseChannel onBackPressed");
    }

    public void onAppAttachBaseContext(Object[] params) {
        this.onAppAttachBaseContext((Context) params[0]);
    }

    @Override
    public void onAppAttachBaseContext(Context context) {
        Debug.d("BaseChannel onAppAttachBaseContext");
    }

    public void onAppConfigurationChanged(Object[] params) {
        this.onAppConfigurationChanged((Configuration) params[0]);
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        Debug.d("BaseChannel onAppConfigurationChanged");
    }

    @Override
    public void onAppTerminate() {
        Debug.d("BaseChannel onAppTerminate");
    }

}
