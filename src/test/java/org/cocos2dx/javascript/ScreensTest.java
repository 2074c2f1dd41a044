/*
 * Launches the app's screens under Robolectric and checks what each shows and where it leads. The
 * screens are the consent screen reached from the manifest's launch intent, the agreement pages it
 * opens, the splash that shows an ad before the game, the timed second splash, and the game
 * activity. Results come from Robolectric's shadows: started intents, finishing state, loaded
 * WebView URLs and killed processes. Messages logged under Debug.TAG show that the lifecycle hooks
 * and the process foreground and background events reached their handlers.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.zw.fuse.utils.Debug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Resolves the launcher class from the package manager's launch intent, so the test follows
     * the manifest. The cast fails if the launcher is not SqTipActivity.
     */
    private static SqTipActivity launchConsentScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        return (SqTipActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
    }

    private static View view(Activity activity, String name) {
        return activity.findViewById(ResUtil.getResId(name, "id"));
    }

    /** The messages logged so far under Debug.TAG. */
    private static List<String> debugLog() {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps messages for the whole test, so the list holds them in logging order
        // from the start of the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Debug.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void appLaunchesFromItsManifestOnTheConsentScreen() throws Exception {
        // Robolectric builds the application class named in the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        SqTipActivity activity = launchConsentScreen();
        assertTrue(view(activity, "webview") instanceof WebView);
        assertEquals("不同意", ((Button) view(activity, "zw_tip_reject")).getText().toString());
        assertEquals("同意", ((Button) view(activity, "zw_tip_agree")).getText().toString());
    }

    @Test
    public void consentPageLinksOpenTheAgreementAndPolicyPages() throws Exception {
        SqTipActivity activity = launchConsentScreen();
        WebView webView = (WebView) view(activity, "webview");
        // The page loads from assets as UTF-8, and the activity is exposed to its script as
        // callbackObject.
        assertEquals("file:///android_asset/agreement4.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("utf-8", webView.getSettings().getDefaultTextEncodingName());
        assertSame(activity, shadowOf(webView).getJavascriptInterface("callbackObject"));
        // Reads the asset to confirm that the page's links call the two bridge methods; without
        // those calls the links would reach nothing.
        try (InputStream in = activity.getAssets().open("agreement4.html")) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page.contains("callbackObject.callAgreement()"));
            assertTrue(page.contains("callbackObject.callPolicy()"));
        }

        // Calls the bridge methods directly, as the page's script would. Each starts
        // AgreenmentActivity with the page URL as an extra.
        activity.callAgreement();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreenmentActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/user_agreement.html", agreement.getStringExtra(AgreenmentActivity.AGREENMENT));
        activity.callPolicy();
        assertEquals("file:///android_asset/privacy.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra(AgreenmentActivity.AGREENMENT));
    }

    @Test
    public void consentButtonsAgreeRejectAndBack() throws Exception {
        SqTipActivity activity = launchConsentScreen();
        // Back on the consent screen neither finishes it nor starts anything.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Agreeing stores zw_tips as true, starts SqSplashActivity and finishes the consent
        // screen.
        view(activity, "zw_tip_agree").performClick();
        assertTrue(SharedPreferencesUtil.getBoolean("zw_tips"));
        assertEquals(SqSplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Clears earlier records, so wasKilled reflects only the reject tap on a new consent
        // screen.
        ShadowProcess.clearKilledProcesses();
        view(launchConsentScreen(), "zw_tip_reject").performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void agreementPageLoadsItsUrlAndClosesOnTap() {
        String url = "file:///android_asset/privacy.html";
        AgreenmentActivity page = Robolectric.buildActivity(AgreenmentActivity.class,
                new Intent().putExtra(AgreenmentActivity.AGREENMENT, url)).setup().get();
        assertEquals(url, shadowOf((WebView) view(page, "webview")).getLastLoadedUrl());
        // Tapping the ll view closes the page. An intent with no extra loads no URL at all.
        view(page, "ll").performClick();
        assertTrue(page.isFinishing());

        AgreenmentActivity empty = Robolectric.buildActivity(AgreenmentActivity.class).setup().get();
        assertNull(shadowOf((WebView) view(empty, "webview")).getLastLoadedUrl());
    }

    @Test
    public void splashShowsTheAdAndEndsOnceOnEachEndingEvent() {
        for (String ending : new String[]{"closead", "skipad", "loadfail", "loadtimeout"}) {
            SqSplashActivity splash = Robolectric.buildActivity(SqSplashActivity.class).setup().get();
            // The first child of the content root is the splash background, which must be white.
            View background = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(Color.WHITE, ((ColorDrawable) background.getBackground()).getColor());
            AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(ad.isShowing());

            // A click on the ad leaves the splash open.
            ad.findViewById(ResUtil.getResId("clickad", "id")).performClick();
            assertFalse(splash.isFinishing());
            // Taps an ending event and then close. The two reads of started activities show the
            // game starts exactly once even when both fire.
            ad.findViewById(ResUtil.getResId(ending, "id")).performClick();
            ad.findViewById(ResUtil.getResId("closead", "id")).performClick();
            assertTrue(ending, splash.isFinishing());
            assertEquals(AppActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertNull(ending, shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void coSplashShowsItsLayoutAndClosesAfterFourSeconds() {
        CoSpalshActivity splash = Robolectric.buildActivity(CoSpalshActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        // At 3900 ms the splash is still open; 100 ms more reaches 4000 ms and closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameActivityHandsItsCallbacksToTheChannelAndWatchesTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        // setup stores the activity in the static AppActivity.app and registers a connectivity
        // receiver, which destroy removes again.
        assertSame(activity, AppActivity.app);
        assertTrue(shadowOf(app).hasReceiverForIntent(connectivity));
        // On create, the game activity starts CoSpalshActivity.
        assertEquals(CoSpalshActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Drives every lifecycle hook once. Each one must show up as a "BaseChannel" log line
        // naming the hook.
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        activity.onRestoreInstanceState(new Bundle());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        activity.onBackPressed();
        controller.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(connectivity));

        List<String> reached = debugLog();
        for (String hook : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onActivityResult", "onRequestPermissionsResult", "onRestoreInstanceState",
                "onConfigurationChanged", "onBackPressed", "onDestroy"}) {
            assertTrue(hook, reached.contains("BaseChannel " + hook));
        }
    }

    @Test
    public void processObserverLogsForegroundBackgroundAndForegroundAgain() {
        // The host creates the lifecycle provider at process start; Robolectric does it when asked.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.zw.sdk.lifecycle-process");
        // Clears the log so only this run's events are matched.
        ShadowLog.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause().stop();
        // Two seconds of looper time after stop, so any delayed background notice can post before
        // the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.restart().start();

        List<String> reached = debugLog();
        Iterator<String> rest = reached.iterator();
        // Finds the three events as an ordered subsequence using one shared iterator, so other log
        // lines may fall between them.
        for (String event : new String[]{"app foreground", "app background", "app foreground"}) {
            boolean found = false;
            while (!found && rest.hasNext()) {
                found = rest.next().equals(event);
            }
            assertTrue(event + " in order: " + reached, found);
        }
    }
}
