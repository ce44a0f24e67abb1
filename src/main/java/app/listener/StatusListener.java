package app.listener;

/**
 * Callbacks for a status change, with or without a message, and a reset.
 */
public interface StatusListener {

    void onStatus();

    void onStatus(String message);

    void onReset();
}
