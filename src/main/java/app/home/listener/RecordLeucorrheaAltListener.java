package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the leucorrhea picker; it records the pick like RecordLeucorrheaListener.
 */
public class RecordLeucorrheaAltListener extends RecordLeucorrheaListener {

    public RecordLeucorrheaAltListener(RecordActivity activity) {
        super(activity);
    }
}
