/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.identity.AdIdProvider): no advertising
 * id in the stand-in.
 */
package com.bytedance.sdk.openadsdk.core.identity;

public class AdIdProvider {

    public static String getAdId() {
        return "";
    }
}
