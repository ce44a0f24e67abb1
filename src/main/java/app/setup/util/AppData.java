package app.setup.util;

/**
 * State shared by the start-up screens.
 */
public class AppData {

    // False while the splash flow runs.
    public static boolean splashFinished;
}
