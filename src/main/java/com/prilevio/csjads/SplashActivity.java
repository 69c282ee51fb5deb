/*
 * Displays one splash ad for the code passed in the "placeCode" extra, which CSJAds.loadAds sends
 * when type is "Splash". The screen orientation and the slot both follow CSJAds.isPortrait. The
 * activity finishes on a load error, a timeout, a click, a skip or when the ad's time runs out,
 * which returns control to the activity that started it.
 */
package com.prilevio.csjads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashActivity extends Activity {
    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gama_splash);
        mSplashContainer = findViewById(R.id.splash_container);

        // Fixes the orientation to match the orientation sent with the ad request below.
        if(CSJAds.isPortrait){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        String placeCode = getIntent().getStringExtra("placeCode");
        Log.d("1111111111","进入开屏页 placeCode = "+placeCode);
        //创建TTAdNative对象
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placeCode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(CSJAds.isPortrait ? 1080 : 1920, CSJAds.isPortrait ? 1920 : 1080)
                .setOrientation(CSJAds.isPortrait ? 1 : 2)//设置竖屏1,横屏2
                .build();
        adNative.loadSplashAd(adSlot, listener,5);
    }

    /**
     * A field initializer runs before onCreate, so this listener already exists when loadSplashAd
     * receives it.
     */
    private TTAdNative.SplashAdListener listener = new TTAdNative.SplashAdListener() {
        @Override
        public void onError(int code, String message) {
            finish();
        }

        @Override
        public void onTimeout() {
            finish();
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            // A null ad returns without adding a view.
            if (ad == null) {
                return;
            }
            //获取SplashView
            View view = ad.getSplashView();
            // The splash view goes into the container from the gama_splash layout.
            mSplashContainer.addView(view);
            ad.setSplashInteractionListener(showListener);
        }
    };

    /**
     * Only onAdShow leaves the activity open. Every other event here calls finish.
     */
    private TTSplashAd.AdInteractionListener showListener = new TTSplashAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            finish();
        }

        @Override
        public void onAdShow(View view, int type) {
        }

        @Override
        public void onAdSkip() {
            finish();
        }

        @Override
        public void onAdTimeOver() {
            finish();
        }
    };





}
