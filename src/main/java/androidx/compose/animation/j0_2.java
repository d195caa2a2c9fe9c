/*
 * Supplies a t_2 spec built from the current screen density through the composer, and rebuilds it
 * only when the density changes.
 */
package androidx.compose.animation;

import android.view.ViewConfiguration;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import kotlin.jvm.functions.Function3;

public final class j0_2 {
    /**
     * Read once from ViewConfiguration when the class loads.
     */
    public static final float a = ViewConfiguration.getScrollFriction();

    public static final androidx.compose.animation.core.t_2 a(androidx.compose.runtime.g_2 composer) {
        composer.e(904445851);
        Function3 function3 = ComposerKt.a;
        unit.ScreenDensity density = (unit.ScreenDensity) composer.B(CompositionLocalsKt.e);
        Float densityValue = density.getDensity();
        composer.e(1157296644);
        boolean changed = composer.Q(densityValue);
        Object cached = composer.f();
        // The spec is rebuilt with v_2.c and handed to composer.I when composer.Q reports a new
        // density or composer.f returns the g_2.a_2.b marker; otherwise the earlier spec is
        // reused.
        if (changed || cached == androidx.compose.runtime.g_2.a_2.b) {
            cached = androidx.compose.animation.core.v_2.c(new i0_2(density));
            composer.I(cached);
        }
        // Each of the two composer.e calls is paired with one of the two composer.M calls.
        composer.M();
        androidx.compose.animation.core.t_2 spec = (androidx.compose.animation.core.t_2) cached;
        composer.M();
        return spec;
    }
}
