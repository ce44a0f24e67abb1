package app.listener;

/**
 * Told of screen and system key events: screen on and off, the user unlocking the device, and
 * the Home key. The home screen's day cards and record rows tell their listener through the same
 * calls: a tapped add button (onScreenOff), a tapped record row (onHomePressed) and a tapped lock
 * with the day it locks (onReasonReceived); the screen events they do not use are empty.
 */
public interface ScreenEventListener {

    default void onScreenOn() {
    }

    void onScreenOff();

    default void onUserPresent() {
    }

    void onHomePressed();

    default void onReasonReceived(String reason) {
    }
}
