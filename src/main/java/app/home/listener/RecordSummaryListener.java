package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the mood picker; it records the pick like RecordStatusListener.
 */
public class RecordSummaryListener extends RecordStatusListener {

    public RecordSummaryListener(RecordActivity activity) {
        super(activity);
    }
}
