/*
 * Stand-in for the Sigmob ad SDK's reward video callbacks (com.sigmob.windad.rewardedVideo
 * .WindRewardedVideoAdListener): the load's outcome per placement.
 */
package com.sigmob.windad.rewardedVideo;

public interface WindRewardedVideoAdListener {

    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadError(int errorCode, String placementId);
}
