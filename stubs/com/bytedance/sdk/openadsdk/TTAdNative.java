// Stand-in for the ad SDK's ad loader, which is served by no registry and has no network here:
// each load answers at once, with an error when the SDK has no app id or the slot no code id,
// else with one ad built from the slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_CODE = 40000;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /** Why the slot can't be served, or null when it can. */
    private static String refusal(AdSlot slot) {
        if (TTAdSdk.config == null || TextUtils.isEmpty(TTAdSdk.config.appId)) {
            return "the SDK was not initialised with an app id";
        }
        return TextUtils.isEmpty(slot.codeId) ? "the slot has no code id" : null;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String refusal = refusal(slot);
        if (refusal != null) {
            listener.onError(ERROR_CODE, refusal);
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String refusal = refusal(slot);
        if (refusal != null) {
            listener.onError(ERROR_CODE, refusal);
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
        listener.onFullScreenVideoCached();
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String refusal = refusal(slot);
        if (refusal != null) {
            listener.onError(ERROR_CODE, refusal);
            return;
        }
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
    }

    /** The answer comes at once, so the timeout is never reached. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        String refusal = refusal(slot);
        if (refusal != null) {
            listener.onError(ERROR_CODE, refusal);
            return;
        }
        listener.onSplashAdLoad(new TTSplashAd(context, slot));
    }
}
