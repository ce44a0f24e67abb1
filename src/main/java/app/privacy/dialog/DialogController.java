package app.privacy.dialog;

/**
 * What a consent dialog's buttons report: agreed or refused.
 */
public interface DialogController {

    void agree();

    void refuse();
}
