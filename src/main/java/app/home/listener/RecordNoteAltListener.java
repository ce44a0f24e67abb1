package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the leucorrhea picker; it records the pick like RecordNoteListener.
 */
public class RecordNoteAltListener extends RecordNoteListener {

    public RecordNoteAltListener(RecordActivity activity) {
        super(activity);
    }
}
