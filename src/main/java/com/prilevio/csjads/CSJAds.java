/*
 * Wraps the TTAdSdk so that one instance loads and shows one ad placement: a rewarded video, a
 * full-screen video, an express interstitial, a banner, a native express ad or a splash. The host
 * calls initInApplication with the app id, then initInActivity, then setPlacecode, setType, and
 * finally loadAds or one of the open methods. Every SDK callback goes through
 * statusChangeCallback. That method stores a status string in adStatus, which reloadAd reads, and
 * it forwards reward results to com.prilevio.core.GMAdManager by reflection. The Activity and
 * isPortrait are static, so all instances share them and the latest initInActivity call decides
 * both.
 */
package com.prilevio.csjads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Each instance keeps its own loader and its own last-loaded ad objects, but it takes the Activity
 * from the static field.
 */
public class CSJAds {

    /**
     * This is the code id put into every AdSlot that this instance builds, and the extra passed to
     * SplashActivity.
     */
    public String placecode;
    public String appid;
    public String appSectect;
    public String agent = "CSJ";
    /**
     * Parsed from a string in setPriority. Nothing in this class reads it.
     */
    public int priority;
    /**
     * Chooses the branches that loadAds, openInterstitialAd and reloadAd take. It must be set
     * before those calls, because each of them calls type.equals on it.
     */
    public String type;
    /**
     * Holds the last status given to statusChangeCallback. reloadAd starts a new load whenever
     * this is not exactly "LoadSuccess".
     */
    public String adStatus= "Loading";
    /**
     * Static and written by initInActivity. The slot builders here and in SplashActivity read it
     * to choose orientation 1 for portrait or 2 for landscape.
     */
    public static boolean isPortrait = true;
    /**
     * Set by onRewardVerify and consumed in onAdClose. It is cleared there, so one verification
     * yields at most one GiveReward.
     */
    public Boolean isGiveReward = false;

    /**
     * Shared by all instances. It must be set through initInActivity before setPlacecode, px2dip
     * or any show call, because all of them dereference it.
     */
    private static Activity mActivity;
    private TTAdManager manager;
    /**
     * Stays null until setPlacecode runs. Every load method calls it without a check.
     */
    private TTAdNative mTTAdNative  = null;
    /**
     * Each of these holds the most recent loaded ad of its kind. The open methods show it, and
     * each new load replaces it.
     */
    private TTRewardVideoAd mRewardVideoAd = null;
    private TTFullScreenVideoAd mFullScreenVideoAd = null;
    private TTNativeExpressAd mInterstitialAd = null;
    private TTNativeExpressAd mNativeAd = null;

    /**
     * Stores the Activity and records whether it is in landscape or portrait. It then reports true
     * to GMAdManager.adSdkInitResult, a static method invoked with a null receiver.
     */
    public static void initInActivity(Activity activity){
        Log.d("111111","\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014  \u7a7f\u5c71\u7532\u5e7f\u544a\u83b7\u53d6Activity\u6210\u529f  \u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        mActivity = activity;

        int orientation = mActivity.getResources().getConfiguration().orientation;
        // Any other orientation value, such as undefined, leaves isPortrait at its previous value.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            CSJAds.isPortrait = false;
        }else if (orientation == Configuration.ORIENTATION_PORTRAIT){
            CSJAds.isPortrait = true;
        }

        try {
            // The class and method are resolved by name at run time. If either is missing, the
            // exception is caught below, printed and not rethrown.
            Class clazz = Class.forName("com.prilevio.core.GMAdManager");
            Method m = clazz.getMethod("adSdkInitResult", boolean.class);
            m.invoke(null,true);
        } catch (Exception x) {
            x.printStackTrace();
        }

    }

    /**
     * Starts the SDK with the given app id. Every other option in the builder is fixed here.
     */
    public static void initInApplication(Application application, String appid){
        //初始化穿山甲SDK
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId(appid)
                .useTextureView(false) //不使用TextureView播放视频
                .appName("appName")
                .titleBarTheme(1)
                .allowShowNotify(true) //允许SDK弹出通知
                .allowShowPageWhenScreenLock(true) //允许SDK在屏幕锁定时弹出广告页面
                .debug(false) //关闭debug
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程，true支持
                .build());
    }

    /**
     * Divides pixels by the display density and adds 0.5 before the int cast, which rounds to the
     * nearest dp. For example, 84 px at density 2.75 gives 30.545 + 0.5 = 31.045, which becomes
     * 31.
     */
    private int px2dip(float pxValue){
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Records the status. Only "GiveReward" and "GiveReward-NO" also reach
     * GMAdManager.videoGiveReward, with "1" or "0" respectively. Every other status only updates
     * adStatus.
     */
    private void statusChangeCallback(String status){
        adStatus = status;

        if (status.equals("GiveReward")){
            try {
                Class clazz = Class.forName("com.prilevio.core.GMAdManager");
                Method m = clazz.getMethod("videoGiveReward", String.class);
                m.invoke(null,"1");
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

        if (status.equals("GiveReward-NO")){
            try {
                Class clazz = Class.forName("com.prilevio.core.GMAdManager");
                Method m = clazz.getMethod("videoGiveReward", String.class);
                m.invoke(null,"0");
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

    }

    /**
     * Besides storing the code, this fetches the ad manager, asks for permissions through
     * mActivity and creates the TTAdNative bound to it. For that reason initInActivity must come
     * first, and calling this again replaces the loader.
     */
    public void setPlacecode(String placecode) {

        this.placecode = placecode;

        //创建 TTAdNative 对象
        manager = TTAdSdk.getAdManager();
        manager.requestPermissionIfNecessary(mActivity);
        mTTAdNative = manager.createAdNative(mActivity);


    }

    /**
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    public void setPriority(String priority) {
        this.priority = Integer.parseInt(priority);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Removes every child of the container, including the banner view that openBannerAd adds on
     * render success.
     */
    public void gamaCloseBanner(ViewGroup bannerAdContainer) {
        bannerAdContainer.removeAllViews();

    }

    /**
     * Requests a full-screen video. The slot differs by orientation only, and the image size is
     * 1080 x 1920 in both cases. This method does not set "Loading" first, so the previous status
     * stays until the SDK answers.
     */
    public void gamaLoadFullScreenVideo() {
        Log.d("11111","gamaLoadFullScreenVideo ");
        AdSlot adSlot;
        if (isPortrait){
            adSlot = new AdSlot.Builder()
                    .setCodeId(placecode)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1)//设置竖屏
                    .build();
        }else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(placecode)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(2)//设置横屏
                    .build();
        }

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                statusChangeCallback("LoadFailed");
                Log.d("11111","CSJ FullScreen ad LoadFailed Errorcode = "+errorCode+"  ErrorMsg = "+errorMsg);
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                statusChangeCallback("LoadSuccess");
                // Kept so that openInterstitialAd can show it when type is "Interstitial_video".
                mFullScreenVideoAd = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        statusChangeCallback("Opened");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        statusChangeCallback("Clicked");
                    }

                    @Override
                    public void onAdClose() {
                        statusChangeCallback("Closed");
                    }

                    @Override
                    public void onVideoComplete() {
                        // Both completion and skip start the next load at once. The new ad
                        // replaces mFullScreenVideoAd only when it arrives.
                        gamaLoadFullScreenVideo();
                    }

                    @Override
                    public void onSkippedVideo() {
                        gamaLoadFullScreenVideo();
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Requests one express interaction ad with an accepted view size of 320 x 300 dp. Its result
     * is stored for openInterstitialAd when type is "Interstitial_normal".
     */
    public void gamaLoadInterstital() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placecode)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(320,300)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                statusChangeCallback("LoadFailed");
                Log.d("11111","CSJ FullScreen ad LoadFailed Errorcode = "+errorCode+"  ErrorMsg = "+errorMsg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is reported the same way as an SDK error.
                if (ads == null || ads.size() == 0){
                    statusChangeCallback("LoadFailed");
                    return;
                }
                statusChangeCallback("LoadSuccess");
                // Only the first ad is used, even if the list has more.
                mInterstitialAd = ads.get(0);
                mInterstitialAd.render();
                mInterstitialAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        statusChangeCallback("Clicked");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        statusChangeCallback("Opened");
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        statusChangeCallback("OpenFailed");
                    }
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                    }
                    @Override
                    public void onAdDismiss() {
                        statusChangeCallback("Closed");
                        // A new load starts after every dismissal, so the next show can find a
                        // fresh ad once the load finishes.
                        gamaLoadInterstital();
                    }
                });
            }
        });
    }

    /**
     * Resets the status to "Loading" and then requests one rewarded video with reward amount 1, a
     * fixed user id and an orientation that follows isPortrait.
     */
    public void gamaLoadVideoAd() {
        statusChangeCallback("Loading");
        AdSlot adSlot;

        if (isPortrait){
            adSlot = new AdSlot.Builder()
                    .setCodeId(placecode)
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1条
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("\u91d1\u5e01") //奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID("user123")//用户id
                    .setOrientation(1)//设置竖屏
                    .build();
        }else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(placecode)
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1条
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("\u91d1\u5e01") //奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID("user123")//用户id
                    .setOrientation(2)//设置横屏
                    .build();
        }

        Log.d("111111", "CSJ 开始加载视频广告 placeCode = "+placecode);
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("111111","CSJ 视频加载失败"+"ErrorCode = "+code+"   ErrorMsg = "+message);
                statusChangeCallback("LoadFailed");
            }

            @Override
            public void onRewardVideoCached() {
                Log.d("CSJ","缓存成功");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d("111111","CSJ 视频加载成功");
                statusChangeCallback("LoadSuccess");
                // openVideoAd shows this object.
                mRewardVideoAd = ad;
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        statusChangeCallback("Opened");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        statusChangeCallback("Clicked");

                    }

                    @Override
                    public void onAdClose() {

                        // A reward is reported only when onRewardVerify marked it valid.
                        // GiveReward is sent before Closed, so the host learns about the reward
                        // before the close, and adStatus ends as "Closed".
                        if (isGiveReward){
                            isGiveReward = false;
                            statusChangeCallback("GiveReward");
                        }
                        statusChangeCallback("Closed");
                        // Reloading right after the close keeps a rewarded ad ready for the next
                        // openVideoAd.
                        gamaLoadVideoAd();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        // Reports no reward first and the failure second, so adStatus ends as
                        // "OpenFailed".
                        statusChangeCallback("GiveReward-NO");
                        statusChangeCallback("OpenFailed");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Stores only the verification result. Nothing is sent until onAdClose.
                        isGiveReward = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }
        });
    }

    /**
     * Dispatches on type to one loader. A type that matches none of the four strings does nothing,
     * and a null type throws.
     */
    public void loadAds(){


        if (type.equals("Interstitial_normal")){
            gamaLoadInterstital();
        }
        if (type.equals("RewardVideo")){
            gamaLoadVideoAd();
        }
        if (type.equals("Interstitial_video")){
            gamaLoadFullScreenVideo();
        }
        if (type.equals("Splash")){
            Log.d("111111111","CSJ开屏广告 placecode = "+placecode );
            // SplashActivity reads the code back under the same "placeCode" key.
            Intent intent = new Intent(mActivity,SplashActivity.class);
            intent.putExtra("placeCode",placecode);
            mActivity.startActivity(intent);
        }

    }

    /**
     * Loads one banner express ad sized to the screen width. On a load failure or a render failure
     * the container is hidden, and on render success the rendered view is added to it.
     */
    public void openBannerAd(ViewGroup bannerAdContainer) {

        Log.d("11111111","进入CSJ openBannerAd");
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int realWidth = metrics.widthPixels;
        // The banner keeps a 320:25 shape scaled to the screen width. For example, 1080 px gives a
        // rate of 3.375 and a height of 84 after truncation. Both go to the slot in dp.
        double rate = (double)realWidth/320;
        int newHeight = (int)(25*rate);
        // At density 3.0 the example of 1080 x 84 px becomes 360 x 28 dp through px2dip.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placecode)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(px2dip(realWidth),px2dip(newHeight))//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                statusChangeCallback("LoadFailed");
                // The container is only hidden here. Nothing in this class makes it visible again.
                bannerAdContainer.setVisibility(View.INVISIBLE);
                Log.d("11111","CSJ Banner ad LoadFailed Errorcode = "+errorCode+"  ErrorMsg = "+errorMsg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result reports "LoadFailed" but leaves the container visible.
                if (ads == null || ads.size() == 0){
                    statusChangeCallback("LoadFailed");
                    return;
                }
                statusChangeCallback("LoadSuccess");
                TTNativeExpressAd bannerAd = ads.get(0);
                // The banner rotates every 30 * 1000 ms, which is 30 seconds.
                bannerAd.setSlideIntervalTime(30*1000);//设置广告轮播时间
                bannerAd.render();
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        statusChangeCallback("Clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        statusChangeCallback("Opened");
                    }

                    @Override
                    public void onAdDismiss() {
                        statusChangeCallback("Closed");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        bannerAdContainer.setVisibility(View.INVISIBLE);
                        statusChangeCallback("OpenFailed");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        bannerAdContainer.addView(view);
                    }
                });
            }
        });
    }

    /**
     * Shows the ad that the matching loader stored. It must follow a successful load of the same
     * type, because the stored field is used without a null check.
     */
    public void openInterstitialAd() {
        Log.d("11111","openInterstitialAd type = "+type);
        if (type.equals("Interstitial_normal")){
            mInterstitialAd.showInteractionExpressAd(mActivity);
        }
        if (type.equals("Interstitial_video")){
            mFullScreenVideoAd.showFullScreenVideoAd(mActivity);
        }
    }

    /**
     * Width and height are in pixels and are converted to dp for the slot. The container is
     * cleared and the status set to "Loading" before the request. A load error clears and hides
     * the container, while an empty result returns and leaves the status at "Loading".
     */
    public void openNativeAd(final ViewGroup vg, int width, int height) {
        vg.removeAllViews();
        statusChangeCallback("Loading");

        Log.i("11111111","开始加载原生广告");


        Log.i("11111111","vg width = "+width);
        Log.i("11111111","vg height = "+height);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placecode)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(px2dip(width),px2dip(height))//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.d("1111111111","原生广告加载失败 Error = "+errorMsg);
                vg.removeAllViews();
                vg.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }

                Log.d("1111111111","原生广告加载成功");
                mNativeAd = ads.get(0);

                // The listener is attached before render() runs below, so the render callbacks
                // already have a receiver.
                mNativeAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        statusChangeCallback("Clicked");
                        try {
                            Class clazz = Class.forName("com.prilevio.core.GMAdManager");
                            // After reporting the click, this calls the no-argument static
                            // GMAdManager.nativeAdClosed through reflection.
                            Method m = clazz.getMethod("nativeAdClosed");
                            m.invoke(null);
                        } catch (Exception x) {
                            x.printStackTrace();
                        }
                    }
                    @Override
                    public void onAdShow(View view, int i) {
                        statusChangeCallback("Opened");
                        Log.d("111111","onAdShow");
                    }
                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        vg.setVisibility(View.INVISIBLE);
                    }
                    @Override
                    public void onRenderSuccess(final View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vg.setVisibility(View.VISIBLE);
                                vg.setBackgroundColor(Color.WHITE);
                                // Clearing the container again leaves the new ad view as its only
                                // child, filling it through MATCH_PARENT parameters.
                                vg.removeAllViews();
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT);
                                vg.addView(view,layoutParams);
                            }
                        });
                    }
                    @Override
                    public void onAdDismiss() {
                        statusChangeCallback("closed");
                        Log.d("111111","onAdDismiss");

                    }
                });

                mNativeAd.render();
            }
        });
    }

    /**
     * If no rewarded ad has loaded yet, this does nothing and changes no status.
     */
    public void openVideoAd() {

        Log.d("11111","进入CSJ 播放视频方法");

        if (mRewardVideoAd != null){
            mRewardVideoAd.showRewardVideoAd(mActivity);
        }
    }

    /**
     * Starts a new load for the three preloaded types whenever the last status is not
     * "LoadSuccess". For example, type "RewardVideo" with adStatus "LoadFailed" calls
     * gamaLoadVideoAd. Banner, native and splash types are not handled.
     */
    public void reloadAd(){
        if (type.equals("RewardVideo") && !adStatus.equals("LoadSuccess")){
            gamaLoadVideoAd();
        }
        if (type.equals("Interstitial_video") && !adStatus.equals("LoadSuccess")){
            gamaLoadFullScreenVideo();
        }
        if (type.equals("Interstitial_normal") && !adStatus.equals("LoadSuccess")){
            gamaLoadInterstital();
        }

    }

}
