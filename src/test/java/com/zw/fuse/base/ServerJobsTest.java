/*
 * Drives the SDK's server-bound jobs through the same singleton calls a game makes, against a
 * local Backend that records each request by path. Each test starts with the backend and device id
 * that AppTestSupport sets up. It waits with await for the background work to land, then checks
 * the recorded request params and the callback events. assertSigned is the shared check that a
 * request's sign param matches the backend's own signature of its params. Several tests reset
 * static AppInfo, GameApplication and SdkManager fields first, because those keep their values
 * between calls in the same process.
 */
package com.zw.fuse.base;

import static org.cocos2dx.javascript.AppTestSupport.await;
import static org.cocos2dx.javascript.AppTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.zw.backend.Backend;
import com.zw.fuse.ZWSdk;
import com.zw.fuse.bean.AppInfo;
import com.zw.fuse.bean.GameRoleInfo;
import com.zw.fuse.bean.PayInfo;
import com.zw.fuse.bean.ZWConfig;
import com.zw.fuse.callback.CloseAccountCallback;
import com.zw.fuse.callback.ExitCallback;
import com.zw.fuse.callback.GamePayCallback;
import com.zw.fuse.callback.LoginCallback;
import com.zw.fuse.callback.LogoutCallback;
import com.zw.fuse.callback.RealNameCallBack;
import com.zw.fuse.callback.SwitchAccountCallBack;
import com.zw.fuse.channel.ThirdChannel;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestSupport;
import org.cocos2dx.javascript.GameApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The SDK's jobs that talk to the server, through ZWSdk as a game calls them, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends AppTestSupport {
    /**
     * Builds AppActivity through its full create, start and resume setup, so channel calls get a
     * live activity; each call returns a new instance.
     */
    private AppActivity game() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void assertSigned(Backend.Request request) {
        // Recomputes the signature over the params the backend received, using its own key. The
        // request's toString is the failure message, so a mismatch shows what was sent.
        assertEquals(request.toString(), backend.sign(request.params), request.params.get("sign"));
    }

    @Test
    public void initSignsTheStartupReportWithTheGameParams() throws Exception {
        // The application starts again from the defaults, as on a new process.
        AppInfo.isInitSucc = false;
        // Empties the stored mark and key, so onCreate has to load them again before the config
        // assertions below can pass.
        GameApplication.mark = "";
        GameApplication.key = "";
        app.onCreate();
        // The application's own startup report, sent before this test set the device id, may
        // come too.
        await(() -> AppInfo.isInitSucc && backend.requests("/single/v2/activateLog").stream()
                .anyMatch(request -> DEVICE_ID.equals(request.params.get("device_id"))));
        // The expected key is the one AppTestSupport starts the backend with, which is why the
        // signatures below verify.
        assertEquals("100168", ZWConfig.mAid);
        assertEquals("zwgame", ZWConfig.mMark);
        assertEquals("zw_game_key", ZWConfig.mKey);
        // Picks this test's report by device id, because a report sent before DEVICE_ID was set
        // carries a different id.
        Backend.Request startup = backend.requests("/single/v2/activateLog").stream()
                .filter(request -> DEVICE_ID.equals(request.params.get("device_id"))).findFirst().get();
        assertSigned(startup);
        assertEquals("zwgame", startup.params.get("mark"));
        assertEquals("1001", startup.params.get("channel_id"));

        // Adds logic_channel meta-data to the installed package and then runs init again. The
        // expected aid shows that this meta-data value replaces the aid passed to init.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("logic_channel", "777");
        ZWSdk.getInstance().init(app, GameApplication.aid, GameApplication.mark, GameApplication.key);
        assertEquals("777", ZWConfig.mAid);
    }

    @Test
    public void payMakesAServerOrderAndTheChannelAnswersUnpaid() throws Exception {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderID("cp-1");
        payInfo.setAmount("6");
        payInfo.setGoodsId("g1");
        payInfo.setGoodsName("gems");
        List<String> events = Collections.synchronizedList(new ArrayList<String>());
        AppActivity game = game();
        // The first pay creates an order on the backend, then hands off to the channel. The
        // channel fails it with the server order id SO1 and code -1, not with the cp order id.
        ZWSdk.getInstance().pay(game, payInfo, recorder(GamePayCallback.class, events));
        await(() -> !events.isEmpty());
        assertEquals("onFailed[SO1, -1, unpaid]", events.get(0));
        Map<String, String> order = backend.requests("/singleFuse/order").get(0).params;
        assertEquals("6", order.get("amount"));
        assertEquals("gems", order.get("pname"));

        events.clear();
        // An empty amount fails before any order is made, with the cp order id. Only the message
        // prefix is checked.
        payInfo.setAmount("");
        ZWSdk.getInstance().pay(game, payInfo, recorder(GamePayCallback.class, events));
        await(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("onFailed[cp-1, amount must be positive"));
    }

    @Test
    public void loginAndTheAccountCallsReachTheirCallbacks() throws Exception {
        AppActivity game = game();
        List<String> events = Collections.synchronizedList(new ArrayList<String>());
        List<com.zw.fuse.bean.UserInfo> users = Collections.synchronizedList(new ArrayList<com.zw.fuse.bean.UserInfo>());
        LoginCallback login = new LoginCallback() {
            public void onSuccess(com.zw.fuse.bean.UserInfo userInfo) {
                users.add(userInfo);
            }

            public void onFailed(String code, String message) {
                events.add("login onFailed " + code + " " + message);
            }

            public void onCancel() {
            }
        };
        // Logs in twice with one callback. Both logins succeed with the same uid, and the username
        // is built as "player" plus that uid.
        ZWSdk.getInstance().login(game, login);
        ZWSdk.getInstance().login(game, login);
        await(() -> users.size() == 2);
        Backend.Request verify = backend.requests("/singleFuse/loginVerify").get(0);
        assertSigned(verify);
        assertEquals(users.get(0).getUid(), users.get(1).getUid());
        assertEquals("player" + users.get(0).getUid(), users.get(0).getUsername());
        assertFalse(users.get(0).getToken().isEmpty());
        assertEquals("1001", users.get(0).getChannelId());

        // Stops the backend and nulls the field, so the @After hook skips it. A login made after
        // that fails with code -1.
        backend.stop();
        backend = null;
        ZWSdk.getInstance().login(game, login);
        await(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("login onFailed -1"));

        events.clear();
        // logoutCallBack registers the callback that logout then fires. None of these account
        // calls wait on the server: each callback fires once, in call order, and close-account
        // echoes the name it was given.
        ZWSdk.getInstance().logoutCallBack(recorder(LogoutCallback.class, events));
        ZWSdk.getInstance().logout(game);
        ZWSdk.getInstance().switchAccount(game, recorder(SwitchAccountCallBack.class, events));
        ZWSdk.getInstance().getRealNameInfo(game, recorder(RealNameCallBack.class, events));
        ZWSdk.getInstance().closeAccountWithUserInfo("user-9", recorder(CloseAccountCallback.class, events));
        ZWSdk.getInstance().exit(game, recorder(ExitCallback.class, events));
        assertEquals("[onSuccess, onSuccess, normalGame[stand-in channel], onSuccess[user-9], onExit]", events.toString());
    }

    @Test
    public void upGamedataSendsTheLoginLog() throws Exception {
        // Clears the success flag so the wait only passes once this upload succeeds.
        // isUploadLoginLog must also have been set along the way.
        AppInfo.isLoginLogSucc = false;
        ZWSdk.getInstance().upGamedata(game(), new GameRoleInfo());
        await(() -> AppInfo.isLoginLogSucc);
        assertTrue(AppInfo.isUploadLoginLog);
        assertSigned(backend.requests("/single/v2/loginLog").get(0));
    }

    @Test
    public void delayedCycleRetriesWhileTheServerIsDownAndReportsInTheForeground() throws Exception {
        // Runs with no server from the start, so every report tried at first fails.
        // SdkManager.index is reset to 0 before the activity is built.
        backend.stop();
        backend = null;
        SdkManager.getInstance().index = 0;
        game();
        // Lets the application's own startup report finish before the flags are reset.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Sets the flags as if init and the login upload had not yet succeeded but the upload is
        // due, so later ticks must retry both.
        AppInfo.isInitSucc = false;
        AppInfo.isUploadLoginLog = true;
        AppInfo.isLoginLogSucc = false;
        // Five seconds of looper time with the server down must leave init unsuccessful.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppInfo.isInitSucc);

        // A new backend on the same port. After the next five seconds there is exactly one delayed
        // report, and init and the login log both succeed. The counts cover only this backend's
        // requests.
        backend = AppTestSupport.startBackend();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> AppInfo.isInitSucc && AppInfo.isLoginLogSucc && backend.requests("/delayReport").size() == 1);
        assertEquals(1, backend.requests("/single/v2/activateLog").size());

        // Marks the process as cached, which is a background importance. The counts stay at one
        // after another five seconds, so no report is sent while the app is in the background.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.requests("/delayReport").size());
        assertEquals(1, backend.requests("/single/v2/activateLog").size());
    }

    @Test
    public void channelAdClickUploadsTheAdFields() throws Exception {
        // The asserted fields show how the four uploadAdClick arguments map: url, third_unique,
        // souce_ads_id and type. third_id 3001 does not come from those arguments.
        ThirdChannel channel = new ThirdChannel();
        channel.onCreate(game());
        channel.uploadAdClick("https://ad.example/1", "unique-1", "ads-7", "2");
        await(() -> !backend.requests("/clickAd").isEmpty());
        Backend.Request click = backend.requests("/clickAd").get(0);
        assertSigned(click);
        assertEquals("ads-7", click.params.get("souce_ads_id"));
        assertEquals("3001", click.params.get("third_id"));
        assertEquals("unique-1", click.params.get("third_unique"));
        assertEquals("https://ad.example/1", click.params.get("url"));
        assertEquals("2", click.params.get("type"));
    }
}
