package androidx.compose.foundation.text;

/** The GID SDK's time check (R8 put it here): more than interval ms lie between time and now. */
public final class p_2 {
    public static boolean d(long time, long interval) {
        return Math.abs(System.currentTimeMillis() - time) > interval;
    }
}
