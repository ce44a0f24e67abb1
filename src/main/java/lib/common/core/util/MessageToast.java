package lib.common.core.util;

import android.widget.Toast;

import com.melnelin.qcf.mjhz.application.App;

/**
 * Shows short messages to the user.
 */
public class MessageToast {

    public static void show(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
