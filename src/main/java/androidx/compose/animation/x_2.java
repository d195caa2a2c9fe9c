/*
 * Rebuilds a q_2.d_2 from a Bundle through a builder, reading each value by key or else from the
 * default instance c_2.w, and also holds a helper that appends a long and a character.
 */
package androidx.compose.animation;

import android.os.Bundle;

public final class x_2 implements com.google.android.exoplayer2.f.a_2 {
    public static final x_2 b = new x_2();

    public static String a(StringBuilder sb, long j, char c) {
        sb.append(j);
        sb.append(c);
        return sb.toString();
    }

    @Override
    public final com.google.android.exoplayer2.f c(Bundle bundle) {
        com.google.android.exoplayer2.q_2.d_2 defaultProperties = com.google.android.exoplayer2.q_2.c_2.w;
        com.google.android.exoplayer2.q_2.c_2.a_2 builder = new com.google.android.exoplayer2.q_2.c_2.a_2();
        com.google.android.exoplayer2.q_2.c_2 defaults = com.google.android.exoplayer2.q_2.c_2.w;
        long start = bundle.getLong(com.google.android.exoplayer2.q_2.c_2.x, defaults.c);
        // p_2.a receives whether the start is zero or more before the builder takes the value.
        androidx.compose.ui.draw.p_2.a(start >= 0L);
        builder.a = start;
        long end = bundle.getLong(com.google.android.exoplayer2.q_2.c_2.y, defaults.d);
        // The end may be Long.MIN_VALUE or any value of zero or more, and that condition goes to
        // p_2.a.
        androidx.compose.ui.draw.p_2.a(end == Long.MIN_VALUE || end >= 0L);
        builder.b = end;
        // The three booleans come from their keys, with the defaults' f, g and p fields as
        // fallbacks.
        builder.c = bundle.getBoolean(com.google.android.exoplayer2.q_2.c_2.z, defaults.f);
        builder.d = bundle.getBoolean(com.google.android.exoplayer2.q_2.c_2.A, defaults.g);
        builder.e = bundle.getBoolean(com.google.android.exoplayer2.q_2.c_2.B, defaults.p);
        return new com.google.android.exoplayer2.q_2.d_2(builder);
    }
}
