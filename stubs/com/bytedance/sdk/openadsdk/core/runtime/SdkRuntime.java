/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.runtime.SdkRuntime): hands out the
 * stand-in net client.
 */
package com.bytedance.sdk.openadsdk.core.runtime;

import thirdparty.sdk.component.lib.request.NetClient;

public class SdkRuntime {

    private static final SdkRuntime INSTANCE = new SdkRuntime();

    private final NetClient netClient = new NetClient();

    public static SdkRuntime getInstance() {
        return INSTANCE;
    }

    public NetClient getNetClient() {
        return netClient;
    }
}
