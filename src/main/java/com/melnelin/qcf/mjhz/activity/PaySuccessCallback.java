/*
 * Opens the home screen's VIP dialog with type 0 when a purchase reports success, with no ad layer
 * or event handling.
 */
package com.melnelin.qcf.mjhz.activity;

import com.bafenyi.zh.bafenyipaylib.PayListener;

public class PaySuccessCallback implements PayListener.GetPayResult {
    public final HomeActivity homeActivity;

    public PaySuccessCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onSuccess() {
        HomeActivity.showVipDialog(homeActivity, 0);
    }
}
