// Stand-in for the ad SDK's express ad (interstitial, banner, native), which is served by no
// registry: a plain creative sized from the slot, rendered on the main looper as a rendering
// service would answer.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final AdSlot slot;
    private final TextView view;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = StandInViews.creative(context, slot, Color.rgb(0, 60, 140), false);
        view.setOnClickListener(v -> listener.onAdClicked(v, 0));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in has one creative, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.expressWidth <= 0 || slot.expressHeight <= 0) {
                listener.onRenderFail(view, "the express view size is not positive", 1);
                return;
            }
            float density = view.getResources().getDisplayMetrics().density;
            view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(slot.expressWidth * density),
                    Math.round(slot.expressHeight * density)));
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdDismiss());
        dialog.show();
    }
}
