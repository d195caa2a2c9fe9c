package android.support.v4.media;

/** R8's outlined string concatenation: b(s, i) is s + i. */
public final class a_2 {
    private a_2() {
    }

    public static String b(String s, int i) {
        return s + i;
    }
}
