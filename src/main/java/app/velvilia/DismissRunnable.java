/*
 * Runnable that dismisses the given PopupWindow and ignores any exception dismiss throws.
 * TaskTipManager.showCoinToast posts it 3000 ms after showing its popup.
 */
package app.velvilia;

import android.widget.PopupWindow;

    public class DismissRunnable implements Runnable {
        public final PopupWindow toastWindow;

        public DismissRunnable(PopupWindow toastWindow) {
            this.toastWindow = toastWindow;
        }

        @Override
        public void run() {
            try {
                toastWindow.dismiss();
            } catch (Exception e) {
            }
        }
    }
