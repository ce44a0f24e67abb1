package app.support.lang.text;

/**
 * String joins used by AdStore for file names and paths.
 */
public class StringJoins {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String format(StringBuilder builder, int number, String suffix) {
        return builder.append(number).append(suffix).toString();
    }
}
