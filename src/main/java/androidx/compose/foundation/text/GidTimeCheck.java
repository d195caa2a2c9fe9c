package androidx.compose.foundation.text;

/** The GID SDK's time check: more than interval ms lie between time and now. */
public final class GidTimeCheck {
    public static boolean hasElapsed(long time, long interval) {
        return Math.abs(System.currentTimeMillis() - time) > interval;
    }
}
