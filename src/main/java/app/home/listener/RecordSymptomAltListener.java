package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the symptoms picker; it records the pick like RecordSymptomListener.
 */
public class RecordSymptomAltListener extends RecordSymptomListener {

    public RecordSymptomAltListener(RecordActivity activity) {
        super(activity);
    }
}
