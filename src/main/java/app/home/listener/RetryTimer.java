/*
 * Countdown that, when it runs out, closes the home activity's dialog through
 * HomeActivity.dismissDialog and shows a short try-again toast; each tick only logs the whole
 * seconds left.
 */
package app.home.listener;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.gxd.period.tracker.R;
import com.melnelin.qcf.mjhz.activity.HomeActivity;

public class RetryTimer extends CountDownTimer {

    public final HomeActivity activity;

    public RetryTimer(HomeActivity activityReference, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activityReference;
    }

    @Override
    public void onFinish() {
        HomeActivity.dismissDialog(activity);
        Toast.makeText(activity, activity.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2900 ms left logs as 2.
        Log.e("1910", "l: " + millisUntilFinished / 1000L);
    }
}
