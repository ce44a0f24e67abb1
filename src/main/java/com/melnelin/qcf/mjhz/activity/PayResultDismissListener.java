/*
 * Handles a finished purchase for the home screen by hiding the ad layer if it is showing, opening
 * the VIP dialog for the paid type and logging an event. It serves both payment callback
 * interfaces, and payResult forwards to onSuccess.
 */
package com.melnelin.qcf.mjhz.activity;

import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;

import app.util.AppUtils;

public class PayResultDismissListener implements PayListener.GetPayResult, PayUtil.PayUtilListener {
    public final HomeActivity homeActivity;
    public final int payType;

    public PayResultDismissListener(HomeActivity homeActivity, int payType) {
        this.homeActivity = homeActivity;
        this.payType = payType;
    }

    @Override
    public void onSuccess() {
        // The null and isShow checks let success arrive when no ad layer was opened.
        if (homeActivity.adLayer != null && homeActivity.adLayer.isShow()) {
            homeActivity.adLayer.dismiss();
        }
        HomeActivity.showVipDialog(homeActivity, payType);
        AppUtils.trackEvent(homeActivity, "021_.2.0.0_ad20");
    }

    /** A purchase's result: code 1 is paid, and goes on as onSuccess. */
    @Override
    public void payResult(int code) {
        if (code == 1) {
            onSuccess();
        }
    }
}
