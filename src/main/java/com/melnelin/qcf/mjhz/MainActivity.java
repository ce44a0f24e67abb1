/*
 * Start screen that turns off the swipe-back gesture and shows activity_main. A tap on the
 * get-started button opens LastPeriodActivity and finishes this screen, so Back from the next
 * screen does not return here.
 */
package com.melnelin.qcf.mjhz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.activity.LastPeriodActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;

public class MainActivity extends BaseActivity {


    @Override
    public void initData(Bundle savedInstanceState) {
        // Turned off so that a swipe cannot close this screen.
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @BindView(R.id.btn_get_started)
    public Button btn_get_started;

    @OnClick({R.id.btn_get_started})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_started:
                startActivity(new Intent(MainActivity.this, LastPeriodActivity.class));
                finish();
                break;
        }
    }
}
