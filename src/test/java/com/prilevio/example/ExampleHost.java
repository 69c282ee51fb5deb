package com.prilevio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prilevio.csjads.CSJAds;
import com.prilevio.csjads.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The example start: does what a game does with CSJAds, under Robolectric, and prints each
 * placement's status. Run it with -Dtest=ExampleHost (see README); -Dappid and -Dplacecode set
 * the ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // The defaults let the example run without properties; a blank appid makes every load
        // fail.
        String appid = System.getProperty("appid", "5000000");
        String placecode = System.getProperty("placecode", "900000001");

        CSJAds.initInApplication(RuntimeEnvironment.getApplication(), appid);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bannerContainer = new FrameLayout(activity);
        FrameLayout nativeContainer = new FrameLayout(activity);
        content.addView(bannerContainer);
        content.addView(nativeContainer);
        activity.setContentView(content);
        CSJAds.initInActivity(activity);

        for (String type : new String[] {"RewardVideo", "Interstitial_video", "Interstitial_normal", "Splash"}) {
            CSJAds ads = new CSJAds();
            ads.setPlacecode(placecode);
            ads.setType(type);
            ads.loadAds();
            // idle() runs only the tasks already due, so a 15-second video never reaches its end
            // here and no reward is logged.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(type + " after loadAds: " + ads.adStatus);
            if (type.equals("RewardVideo")) {
                ads.openVideoAd();
            } else if (type.equals("Splash")) {
                // The system's part: start the activity that loadAds asked for.
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                        shadowOf(activity).getNextStartedActivity()).setup().get();
                System.out.println("Splash: SplashActivity started, finishing = " + splash.isFinishing());
                // A splash has no open call, because loadAds already started the activity, so the
                // loop skips the after-open line.
                continue;
            } else {
                ads.openInterstitialAd();
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(type + " after open: " + ads.adStatus);
        }

        CSJAds banner = new CSJAds();
        banner.setPlacecode(placecode);
        // Banner and native set no type, and their open calls bring the ad up without a loadAds
        // call first.
        banner.openBannerAd(bannerContainer);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Banner: " + banner.adStatus + ", views in container: " + bannerContainer.getChildCount());

        CSJAds nativeAd = new CSJAds();
        nativeAd.setPlacecode(placecode);
        // Uses 600 by 300 as the tests do; the child count shows whether the render reached the
        // container.
        nativeAd.openNativeAd(nativeContainer, 600, 300);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Native: " + nativeAd.adStatus + ", views in container: " + nativeContainer.getChildCount());
    }
}
