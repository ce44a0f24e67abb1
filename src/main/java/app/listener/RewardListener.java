package app.listener;

/**
 * Callback raised when a rewarded ad becomes visible.
 */
public interface RewardListener {

    /**
     * 奖励广告可见回调
     */
    void onRewardSuccessShow();
}
