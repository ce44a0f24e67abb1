/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.feature.FeatureSwitch): the SDK's
 * multi-process feature, off in the stand-in (TTAdConfig's supportMultiProcess is false).
 */
package com.bytedance.sdk.openadsdk.core.feature;

public class FeatureSwitch {

    public static boolean isEnabled() {
        return false;
    }
}
