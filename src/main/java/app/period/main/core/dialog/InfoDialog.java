package app.period.main.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.melnelin.qcf.mjhz.R;

/**
 * Tells the user that the selected day cannot start or end a period.
 */
public class InfoDialog extends Dialog {

    public InfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info);
        findViewById(R.id.btn_info_ok).setOnClickListener(v -> dismiss());
    }
}
