/*
 * Declares b, which maps start and end longs to a z_2 over SizeValue, plus a boolean a.
 */
package androidx.compose.animation;

public interface e0_2 {
    androidx.compose.animation.core.z_2<unit.SizeValue> b(long start, long end);

    boolean a();
}
