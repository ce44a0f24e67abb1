/*
 * Stand-in for the Sigmob ad SDK's start-up options (com.sigmob.windad.WindAdOptions): app id and key.
 */
package com.sigmob.windad;

public class WindAdOptions {

    public final String appId;
    public final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
