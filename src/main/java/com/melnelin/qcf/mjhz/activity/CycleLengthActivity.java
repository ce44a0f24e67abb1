/*
 * Lets the user pick a cycle length on a horizontal picker, shows the last stored period start
 * date, and on continue saves the length and opens PeriodLengthActivity. Picker position plus 18
 * is the day count. The text view beside the picker carries that value from the scroll listener to
 * the continue click, which parses it. A result code of 101 from the next screen is passed back
 * and closes this one, so the code travels up the chain of screens.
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

import androidx.annotation.Nullable;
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

public class CycleLengthActivity extends BaseActivity {

    /**
     * Horizontal picker whose position is the offset from 18 days.
     */
    @BindView(R.id.picker_03_horizontal)
    public BitmapScrollPicker mPickerHorizontal;
    /**
     * Shows the chosen length in days; its text is parsed on continue, so it must stay a plain
     * integer.
     */
    @BindView(R.id.tv_cycle_length_day)
    public TextView tv_cycle_length_day;
    @BindView(R.id.iv_skill_back)
    public ImageView iv_skill_back;
    /**
     * Shows when the last period started, read from the stored "lastDate" value.
     */
    @BindView(R.id.tv_period_date)
    public TextView tv_period_date;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData(Bundle savedInstanceState) {
        // Thirty-three copies of one image give picker positions 0 to 32, which is 18 to 50 days;
        // adding or removing entries changes that range.
        CopyOnWriteArrayList<Bitmap> bitmapList = new CopyOnWriteArrayList<>();
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));

        mPickerHorizontal.setData(bitmapList);
        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            // A final selection does nothing; the text is updated while scrolling instead.
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {

            }

            @Override
            public void onScrollSelect(int position) {
                Log.e("1902", "onScrollSelect: " + position);
                // Picker position 0 corresponds to a cycle length of 18 days
                if (tv_cycle_length_day != null) {
                    // Position 10 shows 28 and position 32 shows 50; the check above skips the
                    // update once unbind has set the view to null.
                    tv_cycle_length_day.setText((position + 18) + "");
                }
            }
        });

        // Starts at position 10, which is 28 days, and the next line sets the same 28 directly so
        // the text is right even if selecting a position does not fire onScrollSelect.
        mPickerHorizontal.setSelectedPosition(10);
        tv_cycle_length_day.setText("" + 28);

        // Null when no start date was stored; the comparison below then fails and the else branch
        // runs with null.
        String lastDate = ListController.getString("lastDate", null);
        Calendar calendar = Calendar.getInstance();
        // Builds today as year-month-day without zero padding, so a stored date matches only if it
        // was saved in that same form; Calendar months start at 0, hence the +1.
        String time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        if (time.equals(lastDate)) {
            tv_period_date.setText(getResources().getString(R.string.today) + " " + getResources().getString(R.string.period_date));
        } else {
            tv_period_date.setText(AppUtils.formatDate(this, lastDate) + " " + getResources().getString(R.string.period_date));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cycle_length;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a 101 from any request closes this screen and hands
        // 101 on to its own caller.
        if (101 == resultCode) {
            setResult(101);
            finish();
        }
    }

    @OnClick({R.id.btn_continue, R.id.iv_skill_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // Saves the integer currently displayed, which is 28 if the picker was never
                // moved.
                ListController.putInt("cycleLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                // Opened for a result so that its 101 code can close this screen too.
                startActivityForResult(new Intent(this, PeriodLengthActivity.class), 0);
                break;
            case R.id.iv_skill_back:
                // Back closes without saving the length.
                finish();
                break;
        }
    }
}
