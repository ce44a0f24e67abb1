package app.home.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

import java.util.List;

import app.listener.ValueListener;

/**
 * Multi-choice listener of the record screen's medicine picker: keeps the picked keys in the
 * activity's medicines list.
 */
public class RecordMedicineListener implements ValueListener {

    public final RecordActivity activity;

    public RecordMedicineListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String result) {
    }

    @Override
    public void onChanged(List<String> result) {
        activity.medicines = result;
    }
}
