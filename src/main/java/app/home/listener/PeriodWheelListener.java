/*
 * Wheel listener that stores the date value at the picked position into the activity's
 * selectedDate and logs it.
 */
package app.home.listener;

import android.util.Log;

import com.melnelin.qcf.mjhz.activity.LastPeriodActivity;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

public class PeriodWheelListener implements WheelPicker.OnItemSelectedListener {

    public final LastPeriodActivity activity;

    public PeriodWheelListener(LastPeriodActivity lastPeriodActivity) {
        activity = lastPeriodActivity;
    }

    @Override
    public void onItemSelected(final WheelPicker picker, final Object data, int position) {
        // dateValues must line up index for index with the wheel's data; position 3 stores
        // dateValues.get(3).
        activity.selectedDate = activity.dateValues.get(position);
        Log.e("1912", "onItemSelected: " + activity.selectedDate);
    }
}
