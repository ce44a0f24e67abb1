package app.setup.util;

import app.privacy.dialog.DialogController;

/**
 * The splash dialogs' answer: confirm or cancel. It is the consent dialogs' DialogController
 * under the splash's names, so their agree and refuse listeners serve these dialogs.
 */
public interface DialogCallback extends DialogController {

    void onConfirm();

    void onCancel();

    @Override
    default void agree() {
        onConfirm();
    }

    @Override
    default void refuse() {
        onCancel();
    }
}
