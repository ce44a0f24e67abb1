package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

import java.util.List;

import app.listener.ValueListener;

/**
 * Single-choice listener of the record screen's flow picker: keeps the picked key in the
 * activity's flow field ("" when the pick is cleared).
 */
public class RecordFlowListener implements ValueListener {

    public final RecordActivity activity;

    public RecordFlowListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String result) {
        activity.flow = result;
    }

    @Override
    public void onChanged(List<String> result) {
    }
}
