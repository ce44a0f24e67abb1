/*
 * Reward-video ad callback for the home screen. Errors go to StatsCore as an ad_error event.
 * Showing the video logs an event chosen by rewardType, then stops the activity's adTimer and
 * closes its dialog. Closing the video notifies the RewardListener half a second later, and
 * onGetReward does nothing.
 */
package app.home.listener;

import android.os.Handler;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.melnelin.qcf.mjhz.activity.HomeActivity;

import app.listener.RewardListener;
import app.stats.agent.StatsCore;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoCallback implements RewardVideoAdCallBack {

    public final HomeActivity activity;
    public final int rewardType;
    public final RewardListener rewardCallback;

    public RewardVideoCallback(final HomeActivity activityReference, final int rewardType, final RewardListener rewardCallback) {
        this.activity = activityReference;
        this.rewardType = rewardType;
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onErrorRewardVideo(final boolean success, final String source, final int code, final boolean reward) {
        final Map<String, Object> attributes = new HashMap<>();
        String attributeName = "chuanshanjia";
        // The source "tt" records the code under the first key and every other source under the
        // second; a null source throws here.
        if (!source.equals("tt")) {
            attributeName = "youlianghui";
        }
        attributes.put(attributeName, String.valueOf(code));
        StatsCore.getInstance().onEvent(activity, "ad_error", attributes, -1L);
    }

    @Override
    public void onCloseRewardVideo(final boolean success) {
        final long delayMillis = 500L;
        // Handler() binds to the calling thread's Looper, so this callback must arrive on a thread
        // that has one; the 500 ms delay postpones onRewardSuccessShow.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardCallback.onRewardSuccessShow();
            }
        }, delayMillis);
    }

    @Override
    public void onGetReward(boolean success, int duration, String source, int platform, String transactionId) {
    }

    @Override
    public void onShowRewardVideo(boolean success) {
        // The work runs on the UI thread because it cancels a timer and dismisses a dialog.
        // rewardType 1 logs two events, 0, 2 and 3 log one each, and any other value logs none. In
        // every case adTimer, which must be non-null, is cancelled and the dialog closed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (rewardType) {
                    case 0:
                        AppUtils.trackEvent(activity, "025_.2.1.0_ad24");
                        break;
                    case 1:
                        AppUtils.trackEvent(activity, "029_.2.1.0_ad28");
                        AppUtils.trackEvent(activity, "005_.2.0.0_ad4");
                        break;
                    case 2:
                        AppUtils.trackEvent(activity, "010_.2.0.0_ad9");
                        break;
                    case 3:
                        AppUtils.trackEvent(activity, "017_.2.0.0_ad16");
                        break;
                }
                activity.adTimer.cancel();
                HomeActivity.dismissDialog(activity);
            }
        });
    }
}
