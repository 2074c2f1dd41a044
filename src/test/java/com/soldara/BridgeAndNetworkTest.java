/*
 * Robolectric tests for the JS bridge and the network receiver, run with a fully set-up
 * AppActivity. The engine's scripts are read back from ShadowLog under the bridge TAG, so each
 * assertion sees the exact script text. The login test uses the backend from AppTestSupport, then
 * stops it to check the failure answer. The network test drives ConnectivityManager through Wi-Fi,
 * mobile and no network.
 */
package com.soldara;

import static org.cocos2dx.javascript.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.soldara.message.MessageCenter;
import com.soldara.net.NetworkStateBroadcastReceiver;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestSupport;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The JS bridge and the network watcher, with the game activity running.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeAndNetworkTest extends AppTestSupport {
    /**
     * Built per test, since JUnit makes a new instance for each test. setup takes the activity
     * through create, start and resume, which registers the receiver.
     */
    private final AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();

    /** The scripts handed to the engine so far. */
    private static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** The message in the i-th script, NativeMessageCenter.onMessage({...}). */
    private static JSONObject sent(int i) throws Exception {
        // A regex strips the NativeMessageCenter.onMessage( ) wrapper, and what is inside is
        // parsed as JSON.
        return new JSONObject(scripts().get(i).replaceAll("^NativeMessageCenter\\.onMessage\\((.*)\\)$", "$1"));
    }

    @Test
    public void sendMessageHandsTheScriptToTheEngine() throws Exception {
        MessageCenter.sendMessage(new JSONObject().put("type", "N2C_Test").put("data", 5));
        assertEquals("[NativeMessageCenter.onMessage({\"type\":\"N2C_Test\",\"data\":5})]", scripts().toString());
    }

    @Test
    public void loginMessageAnswersWithTheUserOrTheFailure() throws Exception {
        MessageCenter.onMessage("{\"type\":\"C2N_Login\"}");
        // The answer comes only after a background request, so the test waits for the first
        // script.
        await(() -> !scripts().isEmpty());
        JSONObject answer = sent(0);
        assertEquals("N2C_Login", answer.getString("type"));
        assertEquals(1, backend.requests("/singleFuse/loginVerify").size());
        assertTrue(answer.getJSONObject("data").getString("uid").matches("\\d+"));
        assertTrue(answer.getJSONObject("data").has("token"));

        // A message without a type only logs an error under the tag json errror and sends no
        // script, so the count stays at 1.
        MessageCenter.onMessage("{\"data\":1}");
        assertEquals(1, scripts().size());
        assertTrue(ShadowLog.getLogsForTag("json errror").get(0).msg.contains("type"));

        backend.stop();
        backend = null;
        // With the backend stopped the request fails. The answer still has type N2C_Login and
        // carries code -1, the code UrlHttpUtil.post reports when the connection fails.
        MessageCenter.onMessage("{\"type\":\"C2N_Login\"}");
        await(() -> scripts().size() == 2);
        JSONObject failure = sent(1);
        assertEquals("N2C_Login", failure.getString("type"));
        assertEquals("-1", failure.getJSONObject("data").getString("code"));
        assertTrue(failure.getJSONObject("data").has("msg"));
    }

    @Test
    public void connectivityBroadcastSetsTheStateAndTellsTheGame() {
        ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, -1};
        // Expected states are 2 for Wi-Fi, 1 for mobile and -1 for no active network. A -1 in
        // types means setActiveNetworkInfo(null).
        int[] states = {2, 1, -1};
        for (int i = 0; i < types.length; i++) {
            shadowOf(manager).setActiveNetworkInfo(types[i] < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling the main looper delivers the broadcast before the asserts run.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(states[i], NetworkStateBroadcastReceiver.getNetWorkState());
            // Step i must produce script i; for example, at i=1 the state 1 sits in a data object
            // nested inside the outer data.
            assertEquals("NativeMessageCenter.onMessage({\"type\":\"N2C_NetworkChange\",\"data\":{\"data\":" + states[i] + "}})",
                    scripts().get(i));
        }
    }
}
