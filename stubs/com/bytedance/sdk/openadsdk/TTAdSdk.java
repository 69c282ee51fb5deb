// Stand-in for the ad SDK's entry point, which is served by no registry: it keeps the config that
// init is given and hands out the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    static TTAdConfig config;

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
