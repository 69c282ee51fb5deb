// Stand-in for the ad SDK's reward video, which is served by no registry: a plain creative in a
// Dialog that "plays" for a fixed time and then grants the slot's reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** An ad plays once; showing it again is a video error. */
    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            listener.onVideoError();
            return;
        }
        shown = true;
        StandInViews.playVideo(activity, slot, listener::onAdVideoBarClick, () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
        }, listener::onAdClose, null);
        listener.onAdShow();
    }
}
