package android.support.v4.media;

/** R8's outlined StringBuilder start: b(s) is new StringBuilder(s). */
public final class b_2 {
    private b_2() {
    }

    public static StringBuilder b(String s) {
        return new StringBuilder(s);
    }
}
