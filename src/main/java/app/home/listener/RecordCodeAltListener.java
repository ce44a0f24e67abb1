package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the sex picker; it records the pick like RecordCodeListener.
 */
public class RecordCodeAltListener extends RecordCodeListener {

    public RecordCodeAltListener(RecordActivity activity) {
        super(activity);
    }
}
