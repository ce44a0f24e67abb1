package app.cycle;

/**
 * Arithmetic of the cycle phases shown on the home screen.
 */
public final class CycleCalculator {

    private CycleCalculator() {
    }

    /**
     * The day of the ovulation window that a day after the period falls on. The window starts
     * after the days left beyond it: cycle - period - window. For example cycle 30, period 5 and
     * window 19 leave 6 days before it, so the 10th day after the period is window day 4.
     */
    public static int daysPastWindow(int cycle, int period, int window, int dayAfterPeriod) {
        return dayAfterPeriod - (cycle - period - window);
    }

    /** A builder started with the text, for a log line. */
    public static StringBuilder startLog(String text) {
        return new StringBuilder(text);
    }
}
