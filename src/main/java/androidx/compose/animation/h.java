package androidx.compose.animation;

import androidx.compose.animation.core.Transition;

/**
 * Adds no members to Transition.b_2; only the state type S is fixed.
 */
public interface h<S> extends Transition.b_2<S> {
}
