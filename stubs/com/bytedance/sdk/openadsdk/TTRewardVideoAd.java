/*
 * Stand-in for the Pangle SDK's loaded reward video (com.bytedance.sdk.openadsdk.TTRewardVideoAd): a
 * placeholder with no video; nothing in the app plays it.
 */
package com.bytedance.sdk.openadsdk;

public class TTRewardVideoAd {
}
