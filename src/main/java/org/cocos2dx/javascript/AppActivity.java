/*
 * Cocos game activity that forwards every lifecycle, result, permission, configuration and
 * back-key event to the ZWSdk singleton. Each forward follows the framework's own handling, except
 * in onDestroy. While the activity lives, a NetworkStateBroadcastReceiver listens for connectivity
 * and Wi-Fi state changes. On creation the activity stores itself in app and opens
 * CoSpalshActivity on top.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.soldara.net.NetworkStateBroadcastReceiver;
import com.zw.fuse.ZWSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity. Each lifecycle and result callback is handed to ZWSdk, and the network
 * receiver is registered while it lives. The loading cover (CoSpalshActivity) opens over it.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static reference to the most recently created instance; it is set in onCreate and not
     * cleared in this class.
     */
    public static AppActivity app;
    private NetworkStateBroadcastReceiver mNetworkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        ZWSdk.getInstance().onCreate(this);
        mNetworkReceiver = new NetworkStateBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Paired with unregisterReceiver in onDestroy. Android reports a receiver still registered
        // when the activity is destroyed as leaked.
        registerReceiver(mNetworkReceiver, filter);
        // Started only after setup, so the game activity already exists beneath the cover screen.
        startActivity(new Intent(this, CoSpalshActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZWSdk.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZWSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZWSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZWSdk.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZWSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed and ZWSdk is told before super.onDestroy runs, which reverses
        // the order used in onCreate.
        unregisterReceiver(mNetworkReceiver);
        ZWSdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZWSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZWSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZWSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZWSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ZWSdk.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // super runs before ZWSdk is told, the same order as the other forwards.
        super.onBackPressed();
        ZWSdk.getInstance().onBackPressed();
    }
}
