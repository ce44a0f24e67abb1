/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.HandlerProvider): the main thread's
 * handler.
 */
package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

public class HandlerProvider {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }
}
