/*
 * Lets the user pick a period length from 1 to 15 days on a horizontal bitmap picker, shows the
 * chosen number, and summarises the stored last period date and cycle length. Continue saves the
 * shown number under "periodLength", opens HomeActivity, sets result 101 and closes; the back icon
 * only closes. The submitted flag blocks a second save until the activity resumes again.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;

import app.network.ListController;
import app.privacy.dialog.AppUtils;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

public class PeriodLengthActivity extends BaseActivity {


    @BindView(R.id.picker_03_horizontal)
    public BitmapScrollPicker mPickerHorizontal;
    @BindView(R.id.tv_cycle_length_day)
    public TextView tv_cycle_length_day;
    @BindView(R.id.tv_period_cycle)
    public TextView tv_period_cycle;
    @BindView(R.id.iv_skill_back)
    public ImageView iv_skill_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_period_length;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initData(Bundle savedInstanceState) {
        // Fifteen copies of the same bitmap fill the picker. Only the count matters, because it
        // fixes the selectable range at positions 0 to 14, which are shown as 1 to 15.
        CopyOnWriteArrayList<Bitmap> mDataList =  new CopyOnWriteArrayList<>();
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));
        mDataList.add(BitmapFactory.decodeResource(this.getResources(), R.mipmap.item_length));

        mPickerHorizontal.setData(mDataList);
        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {

            // Left empty; the shown number changes only through onScrollSelect.
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {

            }

            @Override
            public void onScrollSelect(int position) {

                // The position is zero-based, so the label shows position + 1; position 4 shows
                // "5".
                Log.e("1902", "onScrollSelect: " + position);
                tv_cycle_length_day.setText("" + (position + 1));
            }
        });
        // Position 4 and the text "5" are set together, so the label matches the default selection
        // (4 + 1).
        mPickerHorizontal.setSelectedPosition(4);
        tv_cycle_length_day.setText("5");

        Calendar calendar = Calendar.getInstance();
        // Built as year-month-day with no zero padding, and with 1 added because Calendar.MONTH
        // counts from 0. It is compared to the stored "lastDate" as a string, so it matches only
        // when that value was saved in the same form.
        String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        String lastDateString = ListController.getString("lastDate", null);
        String cycleString = null;
        // When no cycle length is stored, 0 is shown.
        int cycleLength = ListController.getInt("cycleLength", 0);

        String language = AppUtils.getLanguage();
        // The Chinese summary ends in "天" after the number; every other language ends in " days
        // cycle", so a cycle length of 28 reads ", 28 days cycle".
        if (language.equals("zh")) {
            cycleString = ", 周期为";
            // When the last date is today, the "today" string replaces the formatted date.
            if (today.equals(lastDateString)) {
                tv_period_cycle.setText(getResources().getString(R.string.today) + " " + getResources().getString(R.string.period_date) + cycleString + cycleLength + "天");
            } else {
                tv_period_cycle.setText(AppUtils.formatDate(this, lastDateString) + " " + getResources().getString(R.string.period_date) + cycleString + cycleLength + "天");
            }
        }else {
            cycleString = ", ";
            if (today.equals(lastDateString)) {
                tv_period_cycle.setText(getResources().getString(R.string.today) + " " + getResources().getString(R.string.period_date) + cycleString  + cycleLength + " days cycle");
            } else {
                tv_period_cycle.setText(AppUtils.formatDate(this, lastDateString) + " " + getResources().getString(R.string.period_date) + cycleString  + cycleLength +  " days cycle");
            }
        }

    }


    /**
     * Set on the first Continue tap so repeat taps before the activity closes do not save twice or
     * open HomeActivity again.
     */
    public boolean submitted = false;

    @OnClick({R.id.btn_continue, R.id.iv_skill_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                if (submitted) {
                    return;
                }
                submitted = true;
                // The label only ever holds digits written by this class, so the parsed value is 1
                // to 15.
                ListController.putInt("periodLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                startActivity(new Intent(PeriodLengthActivity.this, HomeActivity.class));
                // The result is set before finish so the caller receives 101.
                setResult(101);
                finish();
                break;
            case R.id.iv_skill_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so returning to this screen allows Continue to work again.
        submitted = false;
    }
}
