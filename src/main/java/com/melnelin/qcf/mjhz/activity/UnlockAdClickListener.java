/*
 * Starts unlocking a calendar date by rewarded ad when the user clicks in the unlock layer. With a
 * network it logs events and stores the date in HomeActivity.noteText for the later reward
 * callback and calendar scroll. It then shows a tip and schedules UnlockDelayRunnable 3000 ms
 * later. Without a network it only shows an error toast.
 */
package com.melnelin.qcf.mjhz.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.melnelin.qcf.mjhz.R;

import app.network.ListController;
import app.util.AppUtils;
import app.privacy.dialog.DeviceUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class UnlockAdClickListener implements LayerManager.OnLayerClickListener {
    public final HomeActivity homeActivity;
    public final int unlockType;
    public final String date;

    public UnlockAdClickListener(HomeActivity homeActivity, int unlockType, String date) {
        this.homeActivity = homeActivity;
        this.unlockType = unlockType;
        this.date = date;
    }

    @Override
    public void onClick(AnyLayer layer, View v) {
        if (DeviceUtils.isNetworkAvailable(homeActivity)) {
            AppUtils.trackEvent(homeActivity, "004_.2.0.0_ad3");
            // unlockType 0 picks one event name, any other value the second.
            AppUtils.trackEvent(homeActivity, unlockType == 0 ? "024_.2.1.0_ad23" : "028_.2.1.0_ad27");
            homeActivity.noteText = date;
            ListController.putBoolean("adLoadingShow", true);
            homeActivity.showTip("广告后 立即解锁");
            // The layer is passed along so the reward callback can dismiss it.
            new Handler().postDelayed(new UnlockDelayRunnable(this, layer), 3000);
        } else {
            Activity activity = homeActivity;
            Toast.makeText(activity, activity.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }
    }
}
