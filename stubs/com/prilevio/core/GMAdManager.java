// Stand-in for the game's ad-mediation core (another module), which CSJAds reaches by reflection:
// it logs what it receives under the tag "GMAdManager", where the real core passes it on to the game.
package com.prilevio.core;

import android.util.Log;

public class GMAdManager {
    private static final String TAG = "GMAdManager";

    public static void adSdkInitResult(boolean success) {
        Log.i(TAG, "adSdkInitResult " + success);
    }

    public static void videoGiveReward(String reward) {
        Log.i(TAG, "videoGiveReward " + reward);
    }

    public static void nativeAdClosed() {
        Log.i(TAG, "nativeAdClosed");
    }
}
