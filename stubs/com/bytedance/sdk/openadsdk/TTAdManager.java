/*
 * Stand-in for the Pangle SDK's ad manager (com.bytedance.sdk.openadsdk.TTAdManager). No ad service: the
 * ad native it creates "loads" a reward video at once on the main thread and reports it loaded, then cached.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public TTAdNative createAdNative(Context context) {
        return (slot, listener) -> MAIN.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }
}
