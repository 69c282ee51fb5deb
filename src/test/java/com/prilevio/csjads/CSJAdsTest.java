package com.prilevio.csjads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CSJAdsTest {
    private Activity activity;
    /**
     * The activity's content view, which the banner and native tests use as their container.
     */
    private FrameLayout container;

    @Before
    public void setUp() {
        // Runs before each test because a test may leave an empty app id behind by calling
        // initInApplication again.
        CSJAds.initInApplication(RuntimeEnvironment.getApplication(), "5000000");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // initInActivity reports adSdkInitResult to the core and sets CSJAds.isPortrait from the
        // activity's orientation, as the next two tests check.
        CSJAds.initInActivity(activity);
    }

    /**
     * Builds a placement that has not loaded yet; the banner and native tests pass a null type,
     * because their open calls take a container instead.
     */
    private CSJAds ads(String type, String placecode) {
        CSJAds ads = new CSJAds();
        ads.setPlacecode(placecode);
        ads.setType(type);
        return ads;
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The view that shows text starting with prefix, such as a button or the "Ad ..." creative. */
    private static TextView find(View view, String prefix) {
        // The search is depth-first, so the first match in child order wins; it gives null when
        // nothing matches, and the callers' performClick then throws.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        // The loop condition also checks the type, so a view that is not a group ends the search
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickInDialog(String prefix) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), prefix).performClick();
        idle(0);
    }

    private static long logged(String message) {
        // Counts only exact message matches, so within a test the count rises with each matching
        // call to the core.
        return ShadowLog.getLogsForTag("GMAdManager").stream().filter(l -> l.msg.equals(message)).count();
    }

    @Test
    public void loadsNeedAnAppId() {
        CSJAds ads = ads("RewardVideo", "900001");
        ads.loadAds();
        assertEquals("LoadSuccess", ads.adStatus);
        CSJAds.initInApplication(RuntimeEnvironment.getApplication(), "");
        // The same placement fails once the id is cleared, so loadAds reads the app id on each
        // call, not when the placement is built.
        ads.loadAds();
        assertEquals("LoadFailed", ads.adStatus);
    }

    @Test
    public void initInActivityReportsToTheCoreAndKeepsPortrait() {
        // Exactly one report, because setUp calls initInActivity once per test.
        assertEquals(1, logged("adSdkInitResult true"));
        assertTrue(CSJAds.isPortrait);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeActivityAsksForLandscapeVideo() {
        // The land qualifier gives the activity a landscape configuration, which initInActivity
        // turns into isPortrait false.
        assertFalse(CSJAds.isPortrait);
        CSJAds ads = ads("RewardVideo", "900001");
        ads.loadAds();
        ads.openVideoAd();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad ")
                .getText().toString().endsWith("landscape"));
    }

    @Test
    public void rewardVideoPaysOnlyWhenWatchedToTheEnd() {
        CSJAds ads = ads("RewardVideo", "900001");
        ads.openVideoAd();
        // Opening before any load shows no dialog, and the status reads Loading.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Loading", ads.adStatus);

        ads.loadAds();
        assertEquals("LoadSuccess", ads.adStatus);
        ads.openVideoAd();
        assertEquals("Opened", ads.adStatus);
        clickInDialog("Ad ");
        assertEquals("Clicked", ads.adStatus);
        idle(15);
        clickInDialog("Close");
        assertEquals(1, logged("videoGiveReward 1"));
        // A later status of LoadSuccess means a fresh ad was loaded after the close, which the
        // second open below relies on.
        assertEquals("LoadSuccess", ads.adStatus);

        ads.openVideoAd();
        // Close removes the pending end, so idling 15 seconds afterwards pays nothing and the
        // count stays at one.
        clickInDialog("Close");
        idle(15);
        assertEquals(1, logged("videoGiveReward 1"));
        assertEquals("LoadSuccess", ads.adStatus);
    }

    @Test
    public void rewardVideoShownTwiceFails() {
        CSJAds ads = ads("RewardVideo", "900001");
        ads.loadAds();
        ads.openVideoAd();
        ads.openVideoAd();
        assertEquals(1, logged("videoGiveReward 0"));
        assertEquals("OpenFailed", ads.adStatus);
    }

    @Test
    public void fullScreenVideoLoadsAgainWhenSkippedOrComplete() {
        CSJAds ads = ads("Interstitial_video", "900002");
        ads.loadAds();
        ads.openInterstitialAd();
        assertEquals("Opened", ads.adStatus);
        clickInDialog("Ad ");
        assertEquals("Clicked", ads.adStatus);
        // Skip cancels the pending end and brings LoadSuccess at once, but it does not dismiss the
        // dialog, so Close still has a dialog to click and then sets Closed.
        clickInDialog("Skip");
        assertEquals("LoadSuccess", ads.adStatus);
        clickInDialog("Close");
        assertEquals("Closed", ads.adStatus);

        ads.openInterstitialAd();
        clickInDialog("Ad ");
        // With no skip and no close, the end after 15 seconds also brings LoadSuccess.
        idle(15);
        assertEquals("LoadSuccess", ads.adStatus);
    }

    @Test
    public void interstitialShowsAndLoadsAgainWhenDismissed() {
        CSJAds ads = ads("Interstitial_normal", "900003");
        ads.loadAds();
        assertEquals("LoadSuccess", ads.adStatus);
        idle(0);
        ads.openInterstitialAd();
        idle(0);
        assertEquals("Opened", ads.adStatus);
        clickInDialog("Ad ");
        assertEquals("Clicked", ads.adStatus);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals("LoadSuccess", ads.adStatus);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannerFillsTheScreenWidthAtItsShape() {
        CSJAds ads = ads(null, "900004");
        ads.openBannerAd(container);
        idle(0);
        assertEquals(1, container.getChildCount());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, container.getChildAt(0).getLayoutParams().width);
        // The banner keeps a 320 by 25 shape at full width; a 1080-pixel width, for example, gives
        // 25 * 3.375 = 84.375, which the int cast cuts to 84.
        assertEquals((int) (25 * (width / 320.0)), container.getChildAt(0).getLayoutParams().height);
        assertEquals("Opened", ads.adStatus);
        ads.gamaCloseBanner(container);
        assertEquals(0, container.getChildCount());

        ads(null, "").openBannerAd(container);
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void nativeShowsInTheContainerAndReportsClicks() {
        // The container starts invisible so that the test shows a successful render making it
        // visible and giving it a white background.
        container.setVisibility(View.INVISIBLE);
        CSJAds ads = ads(null, "900005");
        ads.openNativeAd(container, 600, 300);
        idle(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) container.getBackground()).getColor());
        assertEquals("Opened", ads.adStatus);
        // A click on the shown creative sets Clicked and also reaches the core as nativeAdClosed.
        container.getChildAt(0).performClick();
        assertEquals("Clicked", ads.adStatus);
        assertEquals(1, logged("nativeAdClosed"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void nativeHidesTheContainerWhenItCannotShow() {
        ads(null, "").openNativeAd(container, 600, 300);
        assertEquals(View.INVISIBLE, container.getVisibility());

        container.setVisibility(View.VISIBLE);
        // A valid code id with a height of 1 still leaves the container invisible and without
        // child views once the looper has run.
        ads(null, "900005").openNativeAd(container, 600, 1);
        idle(0);
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    /**
     * For a splash, loadAds shows nothing itself; it starts SplashActivity with the code id as the
     * placeCode extra. Robolectric only records that intent, so the helper builds the activity
     * from it.
     */
    private SplashActivity startSplash(String placecode) {
        ads("Splash", placecode).loadAds();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(placecode, intent.getStringExtra("placeCode"));
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void splashShowsUntilSkipClickOrTimeOver() {
        for (String action : new String[] {"Skip", "Ad ", "time over"}) {
            SplashActivity splash = startSplash("900006");
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
            ViewGroup splashContainer = splash.findViewById(R.id.splash_container);
            assertEquals(1, splashContainer.getChildCount());
            // After one second the 5-second countdown has not run out, so the activity must still
            // be up.
            idle(1);
            assertFalse(splash.isFinishing());
            if (action.equals("time over")) {
                // The five extra seconds take the total past the 5000 ms countdown counted from
                // attach.
                idle(5);
            } else {
                find(splashContainer, action).performClick();
            }
            assertTrue(action, splash.isFinishing());
        }
        // A splash started with an empty code id is already finishing straight after setup.
        assertTrue(startSplash("").isFinishing());
    }

    @Test
    public void reloadAdLoadsOnlyWhenTheLastLoadFailed() {
        CSJAds.initInApplication(RuntimeEnvironment.getApplication(), "");
        CSJAds ads = ads("RewardVideo", "900001");
        ads.loadAds();
        assertEquals("LoadFailed", ads.adStatus);
        CSJAds.initInApplication(RuntimeEnvironment.getApplication(), "5000000");
        ads.reloadAd();
        assertEquals("LoadSuccess", ads.adStatus);
        CSJAds.initInApplication(RuntimeEnvironment.getApplication(), "");
        // reloadAd loads only after a failed load: with the id restored it loads, and after a
        // success it does nothing, so clearing the id again leaves LoadSuccess rather than
        // LoadFailed.
        ads.reloadAd();
        assertEquals("LoadSuccess", ads.adStatus);
    }
}
