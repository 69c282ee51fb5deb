// Stand-in for the ad SDK's full-screen video, which is served by no registry: a plain creative in
// a Dialog that "plays" for a fixed time and can be skipped.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandInViews.playVideo(activity, slot, listener::onAdVideoBarClick, listener::onVideoComplete,
                listener::onAdClose, listener::onSkippedVideo);
        listener.onAdShow();
    }
}
