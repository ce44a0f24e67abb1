/*
 * Stand-in for the Sigmob ad SDK's entry (com.sigmob.windad.WindAds), which no registry serves. No ad
 * service: it keeps the options it is started with.
 */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static final WindAds SHARED = new WindAds();

    private WindAdOptions options;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return true;
    }
}
