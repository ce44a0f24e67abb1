package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the medicine picker; it records the pick like RecordMedicineListener.
 */
public class RecordMedicineAltListener extends RecordMedicineListener {

    public RecordMedicineAltListener(RecordActivity activity) {
        super(activity);
    }
}
