/*
 * Rebuilds a q_2.f from a Bundle, reading its three long and two float values by key and falling
 * back to the matching field of the default instance w.
 */
package androidx.compose.animation;

import android.os.Bundle;

public final class b0_2 implements com.google.android.exoplayer2.f.a_2 {
    public static final b0_2 b = new b0_2();

    /**
     * Combines a long's hash with an addend and then scales it: value 5, addend 0 and multiplier
     * 31 give 155.
     */
    public static int a(long value, int addend, int multiplier) {
        return (Long.hashCode(value) + addend) * multiplier;
    }

    @Override
    public final com.google.android.exoplayer2.f c(Bundle bundle) {
        com.google.android.exoplayer2.q_2.f defaults = com.google.android.exoplayer2.q_2.f.w;
        return new com.google.android.exoplayer2.q_2.f(
                bundle.getLong(com.google.android.exoplayer2.q_2.f.x, defaults.c),
                bundle.getLong(com.google.android.exoplayer2.q_2.f.y, defaults.d),
                bundle.getLong(com.google.android.exoplayer2.q_2.f.z, defaults.f),
                bundle.getFloat(com.google.android.exoplayer2.q_2.f.A, defaults.g),
                bundle.getFloat(com.google.android.exoplayer2.q_2.f.B, defaults.p));
    }
}
