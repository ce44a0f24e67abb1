/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.SdkInfo): names the stand-in as the
 * SDK's version and type.
 */
package com.bytedance.sdk.openadsdk.core;

public class SdkInfo {

    public static final String sdkVersion = "stand-in";

    public static String getSdkType() {
        return "stand-in";
    }
}
