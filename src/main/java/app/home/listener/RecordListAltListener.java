package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the symptoms picker; it records the pick like RecordListListener.
 */
public class RecordListAltListener extends RecordListListener {

    public RecordListAltListener(RecordActivity activity) {
        super(activity);
    }
}
