package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

import java.util.List;

import app.listener.ValueListener;

/**
 * Single-choice listener of the record screen's sex picker: keeps the picked key in the
 * activity's sex field ("" when the pick is cleared).
 */
public class RecordSexListener implements ValueListener {

    public final RecordActivity activity;

    public RecordSexListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String result) {
        activity.sex = result;
    }

    @Override
    public void onChanged(List<String> result) {
    }
}
