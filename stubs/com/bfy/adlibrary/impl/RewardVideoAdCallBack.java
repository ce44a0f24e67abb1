/*
 * Stand-in for the ad library's reward video callback (com.bfy.adlibrary.impl.RewardVideoAdCallBack),
 * which no registry serves.
 */
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {

    void onErrorRewardVideo(boolean success, String source, int code, boolean reward);

    void onCloseRewardVideo(boolean success);

    void onGetReward(boolean success, int duration, String source, int platform, String transactionId);

    void onShowRewardVideo(boolean success);
}
