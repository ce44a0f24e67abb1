/*
 * A platform Dialog whose layout and button wiring happen in onCreate, so the listener may be set
 * any time before the confirm button is tapped.
 */
package app.setup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melnelin.qcf.mjhz.R;

/**
 * Asks the user to confirm an action. Cancel dismisses; confirm tells the listener, which
 * dismisses the dialog itself.
 */
public class ConfirmDialog extends Dialog {

    /**
     * May stay null; confirm then does nothing and the dialog stays open.
     */
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the findViewById calls below, which would otherwise find
        // no buttons.
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.btn_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }
}
