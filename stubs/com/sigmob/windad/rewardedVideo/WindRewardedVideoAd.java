/*
 * Stand-in for the Sigmob ad SDK's reward video (com.sigmob.windad.rewardedVideo.WindRewardedVideoAd). No ad
 * service: loadAd "loads" a video for the placement at once on the main thread and reports it to the
 * listener set last; nothing in the app plays it.
 */
package com.sigmob.windad.rewardedVideo;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdRequest;

public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd SHARED = new WindRewardedVideoAd();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindAdRequest request) {
        final WindRewardedVideoAdListener target = listener;
        if (target != null) {
            MAIN.post(() -> target.onVideoAdLoadSuccess(request.getPlacementId()));
        }
    }
}
