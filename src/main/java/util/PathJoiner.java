package util;

/** Joins path pieces in order: concat("a", "/", "b") is "a/b". Missing name written from its callers. */
public final class PathJoiner {
    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
