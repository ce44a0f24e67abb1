package app.common;

/**
 * Arithmetic shared by the pickers' animations.
 */
public final class Interpolation {

    private Interpolation() {
    }

    /**
     * Moves from start towards end by fraction: start + (end - from) * fraction. With from equal
     * to start this is the plain linear interpolation between start and end.
     */
    public static float interpolate(float end, float from, float fraction, float start) {
        return (end - from) * fraction + start;
    }
}
