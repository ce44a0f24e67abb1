package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the sex picker; it records the pick like RecordSexListener.
 */
public class RecordSexAltListener extends RecordSexListener {

    public RecordSexAltListener(RecordActivity activity) {
        super(activity);
    }
}
