package app.util;

/**
 * Text checks shared by the reward part, and the last start-up step it reported.
 */
public class StringUtils {

    /** The last start-up step reported (IpRefreshTask reports 2 once its request is queued). */
    public static volatile int step;

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static void notifyStep(int value) {
        step = value;
    }
}
