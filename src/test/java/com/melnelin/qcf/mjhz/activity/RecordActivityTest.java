package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    private static RecordActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)
                .putExtra("selectDate", "2024-3-5").putExtra("isPeriod", true);
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    private static void tap(RecyclerView list, int... positions) {
        for (int position : positions) {
            list.getChildAt(position).performClick();
        }
    }

    private static int close(RecordActivity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultCode();
    }

    private static List<SymptomBean> rows() {
        return DataSupport.where("date=?", "2024-3-5").find(SymptomBean.class);
    }

    @Test
    public void recordsEditsAndClearsADay() {
        RecordActivity record = open();
        tap(record.flow_recyclerview, 1);
        tap(record.mood_recyclerview, 1);
        tap(record.symptoms_recyclerview, 1, 2);
        record.et_record_notes.setText("tired");
        assertEquals(102, close(record, R.id.rl_record_save));
        assertEquals(1, rows().size());
        SymptomBean saved = rows().get(0);
        assertEquals("Medium", saved.getFlow());
        assertEquals("Happy", saved.getMood());
        assertEquals(Arrays.asList("Cramps", "Tender   Breasts"), saved.getSymptoms());
        assertEquals("tired", saved.getNotes());

        // Reopened, the day is in edit mode with its choices ticked; a change replaces the row.
        RecordActivity edit = open();
        assertEquals(View.VISIBLE, edit.flow_recyclerview.getChildAt(1).findViewById(R.id.iv_record_select).getVisibility());
        assertEquals(View.VISIBLE, edit.symptoms_recyclerview.getChildAt(2).findViewById(R.id.iv_record_select).getVisibility());
        assertEquals("tired", edit.et_record_notes.getText().toString());
        tap(edit.mood_recyclerview, 3);
        tap(edit.symptoms_recyclerview, 1);
        assertEquals(103, close(edit, R.id.rl_record_save));
        assertEquals(1, rows().size());
        assertEquals("Sad", rows().get(0).getMood());
        assertEquals(Arrays.asList("Tender   Breasts"), rows().get(0).getSymptoms());
        assertEquals("Medium", rows().get(0).getFlow());

        // Clearing every choice and the note deletes the day's row.
        RecordActivity clear = open();
        tap(clear.flow_recyclerview, 1);
        tap(clear.mood_recyclerview, 3);
        tap(clear.symptoms_recyclerview, 2);
        clear.et_record_notes.setText("");
        assertEquals(103, close(clear, R.id.rl_record_save));
        assertEquals(0, rows().size());

        // Back saves nothing.
        RecordActivity back = open();
        tap(back.mood_recyclerview, 0);
        assertEquals(102, close(back, R.id.iv_record_back));
        assertEquals(0, rows().size());
    }
}
