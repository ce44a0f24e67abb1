package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

/**
 * Edit-mode listener of the flow picker; it records the pick like RecordFlowListener.
 */
public class RecordFlowAltListener extends RecordFlowListener {

    public RecordFlowAltListener(RecordActivity activity) {
        super(activity);
    }
}
