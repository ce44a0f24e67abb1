/*
 * After the delay, prepares a rewarded ad on the home screen and shows it, passing a callback that
 * wraps this runnable so the reward can reach the layer, date and unlock type.
 */
package com.melnelin.qcf.mjhz.activity;

import per.goweii.anylayer.AnyLayer;

public class UnlockDelayRunnable implements Runnable {
    public final UnlockAdClickListener clickListener;
    public final AnyLayer layer;

    public UnlockDelayRunnable(UnlockAdClickListener clickListener, AnyLayer layer) {
        this.clickListener = clickListener;
        this.layer = layer;
    }

    @Override
    public void run() {
        HomeActivity.prepareRewardAd(clickListener.homeActivity);
        // 此时显示广告
        HomeActivity.showRewardVideo(clickListener.homeActivity, new UnlockRewardCallback(this), clickListener.unlockType);
    }
}
