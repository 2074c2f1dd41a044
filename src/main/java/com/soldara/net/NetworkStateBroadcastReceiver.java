/*
 * Listens for connectivity broadcasts, records the current network kind in the static netState,
 * and pushes it to the script side as an N2C_NetworkChange message through
 * MessageCenter.sendMessage. onReceive routes the wifi-state action to wifiStateChange and every
 * other action to networkChange. networkChange is the path that updates netState and sends the
 * message. getNetWorkState lets other code read the last recorded value.
 */
package com.soldara.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.soldara.message.MessageCenter;
import com.soldara.message.MessageType;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkStateBroadcastReceiver extends BroadcastReceiver {
    /**
     * -1 when no network is active, 1 for mobile, 2 for wifi; it starts at -1 before any broadcast
     * arrives.
     */
    static public int netState = -1;
    private static AppActivity app;
    private static NetworkStateBroadcastReceiver broadcastReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the wifi-state one, such as a connectivity change, is handled as a
        // network change.
        if (intent.getAction().equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            wifiStateChange(context, intent);
        } else {
            networkChange(context);
        }
    }

    public void wifiStateChange(Context context, Intent intent) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int wifiRssi = wifiInfo.getRssi();
        int wifiSignal = Math.abs(wifiRssi);
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                break;
        }

    }

    public void networkChange(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            // Active network types other than mobile and wifi match no case and leave netState at
            // its previous value.
            switch (nType) {
                case ConnectivityManager.TYPE_MOBILE:
                    netState = 1;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    netState = 2;
                    break;
            }
        } else {
            netState = -1;
        }

        // The value is wrapped twice, so on wifi the script receives {"type": N2C_NetworkChange,
        // "data": {"data": 2}}.
        JSONObject param = new JSONObject();
        try {
            param.put("data", netState);
        } catch (JSONException e) {
        }

        JSONObject msg = new JSONObject();
        try {
            msg.put("type", MessageType.N2C_NetworkChange);
            msg.put("data", param);

            MessageCenter.sendMessage(msg);
        } catch (JSONException e) {
        }

    }

    /**
     * Both branches return netState unchanged, so the result is the last value set by
     * networkChange.
     */
    public static int getNetWorkState() {
        if (netState > 0) {
            return netState;
        } else {
            return netState;
        }

    }
}
