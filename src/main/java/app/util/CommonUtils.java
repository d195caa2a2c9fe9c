/*
 * Emptiness checks for strings and arrays that accept null, and a clamp that keeps a long within a
 * range.
 */
package app.util;

/** Small checks the editor makes on clip data. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isNotEmpty(Object[] values) {
        return values != null && values.length > 0;
    }

    /**
     * min is applied last, so when min is greater than max the result is min; clamp(5, 10, 3)
     * gives 10.
     */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }
}
