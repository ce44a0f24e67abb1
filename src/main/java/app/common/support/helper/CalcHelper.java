package app.common.support.helper;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;

import app.util.AppUtils;

/**
 * Day counts from the start of a cycle.
 */
public final class CalcHelper {

    private CalcHelper() {
    }

    /** Days from the current cycle's start (the activity's lastDate) to the date, plus first. */
    public static int dayOffset(HomeActivity activity, String date, int first) {
        return AppUtils.daysBetween(activity.lastDate, date) + first;
    }

    /** Days from the saved cycle's start to the date, plus first. */
    public static int dayOffset(HistogramBean cycle, String date, int first) {
        return AppUtils.daysBetween(cycle.getMonth(), date) + first;
    }
}
