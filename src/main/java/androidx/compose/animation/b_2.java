/*
 * Appends a float and then a character to the builder and returns the builder's full contents.
 */
package androidx.compose.animation;

public final class b_2 implements listeners.ListenerSet.Listener {
    public static final b_2 a = new b_2();

    public static String a(StringBuilder sb, float f, char c) {
        sb.append(f);
        sb.append(c);
        return sb.toString();
    }
}
