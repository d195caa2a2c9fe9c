/*
 * Animator listener that, when an animation ends, first strips every listener from it, itself
 * included, then runs the optional callback.
 */
package com.nordadex.pixcontainer.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunOnEndListener extends AnimatorListenerAdapter {

    public final Function0<Unit> onEnd;

    public RunOnEndListener(Function0<Unit> onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing before the callback runs means any listener that the callback adds to this
        // animation is kept.
        if(animation != null) {
            animation.removeAllListeners();
        }
        if(onEnd != null) {
            onEnd.invoke();
        }
    }
}
