/*
 * Shows each ad type through the SDK singleton on a fully set-up game activity and taps its
 * buttons by resource name, recording every callback call with recorder. Dialog ads are driven by
 * tapThrough, which checks that every tap but the last leaves the dialog open. The banner goes
 * into a given FrameLayout instead. The expected strings use recorder's "method[args]" form, so
 * they also fix each callback's argument order.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.FrameLayout;

import com.zw.fuse.ZWSdk;
import com.zw.fuse.callback.BannerCallback;
import com.zw.fuse.callback.InterstitialCallback;
import com.zw.fuse.callback.RewardCallback;
import com.zw.fuse.callback.RewardTypeCallback;
import com.zw.fuse.callback.SplashCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each ad, shown through ZWSdk on the game activity: every button reports its event to the
 * game's callback, and only the closing buttons end the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own activity and an empty
     * event list.
     */
    private final AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /** Taps each button of the latest ad dialog; the dialog stays open until the last one. */
    private void tapThrough(String... buttons) {
        // Takes the most recently shown dialog, so the ad call must come just before this.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        for (String button : buttons) {
            assertTrue(button, ad.isShowing());
            // Looks each button up by its id name through ResUtil, so the names must match the ids
            // in the ad layout.
            ad.findViewById(ResUtil.getResId(button, "id")).performClick();
        }
        assertFalse(ad.isShowing());
    }

    @Test
    public void splashAdEndsOnSkipOrClose() {
        ZWSdk.getInstance().splashAd(game, recorder(SplashCallback.class, events));
        // In the first splash, load fail, timeout and click leave it open and skip ends it. The
        // second splash is ended by close, which reports onAdDismiss.
        tapThrough("loadfail", "loadtimeout", "clickad", "skipad");
        ZWSdk.getInstance().splashAd(game, recorder(SplashCallback.class, events));
        tapThrough("closead");
        assertEquals("[onAdShow, onSplashAdLoadFail[0, 模拟测试], onAdLoadTimeout, onAdClicked, onAdSkip, "
                + "onAdShow, onAdDismiss]", events.toString());
    }

    @Test
    public void rewardAdReportsEachEventUntilClosed() {
        ZWSdk.getInstance().rewardAd(game, recorder(RewardCallback.class, events));
        tapThrough("loadfail", "clickad", "complete", "rewardverify", "videoerror", "closead");
        assertEquals("[onRewardedAdShow, onRewardVideoLoadFail[0, 模拟测试], onRewardClick, onVideoComplete, "
                + "onRewardVerify[1.0, reward], onVideoError, onRewardedAdClosed]", events.toString());
    }

    @Test
    public void typedRewardAdCarriesItsTypeInEveryEvent() {
        // Every event of the typed reward ad carries the type passed here, 7, as its first
        // argument.
        ZWSdk.getInstance().rewardAd(game, recorder(RewardTypeCallback.class, events), 7);
        tapThrough("loadfail", "clickad", "complete", "rewardverify", "videoerror", "closead");
        assertEquals("[onRewardedAdShow[7], onRewardVideoLoadFail[7, 0, 模拟测试], onRewardClick[7], "
                + "onVideoComplete[7], onRewardVerify[7, 1.0, reward], onVideoError[7], onRewardedAdClosed[7]]",
                events.toString());
    }

    @Test
    public void interstitialAdReportsEachEventUntilClosed() {
        ZWSdk.getInstance().interstitialAd(game, recorder(InterstitialCallback.class, events));
        tapThrough("loadfail", "clickad", "complete", "skipad", "videoerror", "closead");
        // Unlike the reward ad, the interstitial's show event carries two fixed arguments.
        assertEquals("[onFullVideoAdShow[1, 123456789], onFullVideoLoadFail[0, 模拟测试], onFullVideoAdClick, "
                + "onVideoComplete, onSkippedVideo, onVideoError, onFullVideoAdClosed]", events.toString());
    }

    @Test
    public void bannerSitsInTheGameLayoutUntilClosed() {
        FrameLayout frame = new FrameLayout(game);
        // The banner adds exactly one child to the frame. Load fail and click leave it in place,
        // and only close removes it.
        ZWSdk.getInstance().bannerAd(game, recorder(BannerCallback.class, events), frame);
        assertEquals(1, frame.getChildCount());
        frame.findViewById(ResUtil.getResId("loadfail", "id")).performClick();
        frame.findViewById(ResUtil.getResId("clickad", "id")).performClick();
        assertEquals(1, frame.getChildCount());
        frame.findViewById(ResUtil.getResId("closead", "id")).performClick();
        assertEquals(0, frame.getChildCount());
        assertEquals("[onBannerShow, onBannerLoadFail[0, 模拟测试], onBannerClick, onBannerClose]", events.toString());
    }
}
