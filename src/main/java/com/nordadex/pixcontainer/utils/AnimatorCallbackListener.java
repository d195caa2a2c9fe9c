/*
 * Animation end listener that runs an optional callback and then detaches itself from the
 * ViewPropertyAnimator it was built with.
 */
package com.nordadex.pixcontainer.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimatorCallbackListener extends AnimatorListenerAdapter {

    public final Function0<Unit> onEnd;

    public final ViewPropertyAnimator animator;

    public AnimatorCallbackListener(Function0<Unit> onEnd, ViewPropertyAnimator animator) {
        this.onEnd = onEnd;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (onEnd != null) {
            onEnd.invoke();
        }
        // Clearing the listener keeps this one from firing again for the next animation that the
        // same animator runs.
        animator.setListener(null);
    }

}
