package com.melnelin.qcf.mjhz.activity;

import com.bafenyi.zh.bafenyipaylib.PayUtil;

/**
 * The result of restoring an earlier purchase: code 1 restored it, and the Pro dialog shows.
 */
public class RestorePayCallback implements PayUtil.RestoreListener {
    public final HomeActivity homeActivity;

    public RestorePayCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void restore(int code) {
        if (code == 1) {
            HomeActivity.showVipDialog(homeActivity, 0);
        }
    }
}
