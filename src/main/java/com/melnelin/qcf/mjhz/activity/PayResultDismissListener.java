package com.melnelin.qcf.mjhz.activity;

import com.bafenyi.zh.bafenyipaylib.PayListener;

import app.privacy.dialog.AppUtils;

public class PayResultDismissListener implements PayListener.GetPayResult {
    public final HomeActivity homeActivity;
    public final int payType;

    public PayResultDismissListener(HomeActivity homeActivity, int payType) {
        this.homeActivity = homeActivity;
        this.payType = payType;
    }

    @Override
    public void onSuccess() {
        // Closes the ad layer, if one exists and is showing, before the VIP dialog for this
        // payType appears. A null or hidden layer is skipped.
        if (homeActivity.adLayer != null && homeActivity.adLayer.isShow()) {
            homeActivity.adLayer.dismiss();
        }
        HomeActivity.showVipDialog(homeActivity, payType);
        AppUtils.reportEvent(homeActivity, "021_.2.0.0_ad20");
    }
}
