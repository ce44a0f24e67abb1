package app.period.core.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog: a spinner and a message line (tvMessage) in the given theme.
 */
public class ProgressDialog extends Dialog {

    public TextView tvMessage;

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        layout.addView(tvMessage);
        setContentView(layout);
    }
}
