package app.listener;

/**
 * Told of screen and system key events: screen on and off, the user unlocking the device, and
 * the Home key.
 */
public interface ScreenEventListener {

    void onScreenOn();

    void onScreenOff();

    void onUserPresent();

    void onHomePressed();
}
