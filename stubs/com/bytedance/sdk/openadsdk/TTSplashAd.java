// Stand-in for the ad SDK's splash ad, which is served by no registry: a plain creative with a
// Skip button and a fixed countdown that starts when it is shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

public class TTSplashAd {
    /** How long the splash shows before its time is over, in milliseconds. */
    static final long COUNTDOWN_MILLIS = 5000;
    private final LinearLayout splashView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context, AdSlot slot) {
        View creative = StandInViews.creative(context, slot, Color.rgb(90, 0, 110), true);
        creative.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdClicked(v, 0);
        });
        splashView = StandInViews.panel(creative);
        StandInViews.button(splashView, "Skip", v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 0);
                handler.postDelayed(timeOver, COUNTDOWN_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
