/*
 * Declares a, which supplies a Transition over EnterExitState values.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.Transition;

public interface j_2 {
    Transition<EnterExitState> a();
}
