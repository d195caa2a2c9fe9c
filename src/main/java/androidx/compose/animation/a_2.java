/*
 * Returns (f - f2) * f3 + f4, the point at f on a line through (f2, f4) with slope f3.
 */
package androidx.compose.animation;

import com.renvozo.mtmvcore.application.MTMVCoreApplication;

public final class a_2 implements MTMVCoreApplication.q_2 {
    public void b(boolean z) {
        throw null;
    }

    public static float a(float f, float f2, float f3, float f4) {
        return (f - f2) * f3 + f4;
    }
}
