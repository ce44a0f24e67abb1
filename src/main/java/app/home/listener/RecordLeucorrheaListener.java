package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

import java.util.List;

import app.listener.ValueListener;

/**
 * Single-choice listener of the record screen's leucorrhea picker: keeps the picked key in the
 * activity's leucorrhea field ("" when the pick is cleared).
 */
public class RecordLeucorrheaListener implements ValueListener {

    public final RecordActivity activity;

    public RecordLeucorrheaListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String result) {
        activity.leucorrhea = result;
    }

    @Override
    public void onChanged(List<String> result) {
    }
}
