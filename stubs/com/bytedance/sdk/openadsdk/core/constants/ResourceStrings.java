/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.constants.ResourceStrings): one of the SDK's
 * hidden string tables. The stand-in holds none of its strings and answers every key with an empty value.
 */
package com.bytedance.sdk.openadsdk.core.constants;

public class ResourceStrings {

    public static String get(String key) {
        return "";
    }
}
