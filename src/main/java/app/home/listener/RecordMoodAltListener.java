package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the mood picker; it records the pick like RecordMoodListener.
 */
public class RecordMoodAltListener extends RecordMoodListener {

    public RecordMoodAltListener(RecordActivity activity) {
        super(activity);
    }
}
