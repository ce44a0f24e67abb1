/*
 * Routes clicks from the buy, try and restore buttons of a purchase prompt on the home screen,
 * branching on the view id.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;

import com.melnelin.qcf.mjhz.R;

import app.util.AppUtils;

public class ProButtonClickListener implements View.OnClickListener {
    public final HomeActivity homeActivity;
    public final int payType;

    public ProButtonClickListener(HomeActivity homeActivity, int payType) {
        this.homeActivity = homeActivity;
        this.payType = payType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pro_buy:
                // dayCount is set to 2 here and to 1 for restore, each time before the call that
                // follows.
                homeActivity.dayCount = 2;
                AppUtils.trackEvent(homeActivity, "020_.2.0.0_ad19");
                homeActivity.startPayment(payType);
                break;
            case R.id.btn_pro_try:
                // Scrolls to selectedDate, which must be year-month-day with three integer parts
                // or parsing throws.
                homeActivity.mCalendarView.scrollToCalendar(
                        Integer.parseInt(homeActivity.selectedDate.split("-")[0]),
                        Integer.parseInt(homeActivity.selectedDate.split("-")[1]),
                        Integer.parseInt(homeActivity.selectedDate.split("-")[2]));
                break;
            case R.id.tv_pro_restore:
                homeActivity.dayCount = 1;
                homeActivity.restorePurchase();
                break;
        }
    }
}
