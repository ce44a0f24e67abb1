/*
 * Stand-in for the iBookStar SDK's YmConfig (the vendor SDK can't be had): its start-up entry, which
 * hands the app's ids to the reward part's AdSdk.init. AdSdk checks that it is reached through this
 * class from an Application or a thread; empty ids fall back to the stored ones.
 */
package com.iBookStar.views;

import android.content.Context;

import app.boot.AdSdk;

public class YmConfig {

    public static void initNovel(Context context, String appId, String rewardAppId) {
        AdSdk.init(context, appId, rewardAppId, true);
    }
}
