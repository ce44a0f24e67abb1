package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the medicine picker; it records the pick like RecordSymptomsListener.
 */
public class RecordSymptomsAltListener extends RecordSymptomsListener {

    public RecordSymptomsAltListener(RecordActivity activity) {
        super(activity);
    }
}
