package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

import java.util.List;

import app.listener.ValueListener;

/**
 * Multi-choice listener of the record screen's symptoms picker: keeps the picked keys in the
 * activity's symptoms list.
 */
public class RecordSymptomListener implements ValueListener {

    public final RecordActivity activity;

    public RecordSymptomListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String result) {
    }

    @Override
    public void onChanged(List<String> result) {
        activity.symptoms = result;
    }
}
