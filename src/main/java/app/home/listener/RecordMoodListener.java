package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

import java.util.List;

import app.listener.ValueListener;

/**
 * Single-choice listener of the record screen's mood picker: keeps the picked key in the
 * activity's mood field ("" when the pick is cleared).
 */
public class RecordMoodListener implements ValueListener {

    public final RecordActivity activity;

    public RecordMoodListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String result) {
        activity.mood = result;
    }

    @Override
    public void onChanged(List<String> result) {
    }
}
