// Part of the ad SDK stand-in: the plain views that its ads show in place of real creatives.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class StandInViews {
    /** How long a stand-in video plays, in milliseconds. */
    static final long PLAY_MILLIS = 15000;

    /** A solid block naming the slot's code id and, when asked, the orientation it asked for. */
    static TextView creative(Context context, AdSlot slot, int color, boolean withOrientation) {
        TextView view = new TextView(context);
        String text = "Ad " + slot.codeId;
        if (withOrientation) {
            text += slot.orientation == 2 ? " landscape" : " portrait";
        }
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        return view;
    }

    /** The creative above a row for buttons. */
    static LinearLayout panel(View creative) {
        LinearLayout panel = new LinearLayout(creative.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(creative, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return panel;
    }

    static void button(LinearLayout panel, String text, View.OnClickListener listener) {
        Button button = new Button(panel.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        panel.addView(button);
    }

    /**
     * Shows a video in a Dialog: a click on the creative runs click, the end of the play time
     * runs end, Close dismisses and runs close, and Skip, offered when skip is given, runs it.
     * Closing or skipping stops the video, so end does not run after them.
     */
    static void playVideo(Activity activity, AdSlot slot, Runnable click, Runnable end, Runnable close,
                          Runnable skip) {
        Handler handler = new Handler(Looper.getMainLooper());
        Dialog dialog = new Dialog(activity);
        TextView creative = creative(activity, slot, Color.rgb(0, 100, 0), true);
        creative.setOnClickListener(v -> click.run());
        LinearLayout panel = panel(creative);
        button(panel, "Close", v -> {
            handler.removeCallbacks(end);
            dialog.dismiss();
            close.run();
        });
        if (skip != null) {
            button(panel, "Skip", v -> {
                handler.removeCallbacks(end);
                skip.run();
            });
        }
        dialog.setContentView(panel);
        dialog.show();
        handler.postDelayed(end, PLAY_MILLIS);
    }
}
