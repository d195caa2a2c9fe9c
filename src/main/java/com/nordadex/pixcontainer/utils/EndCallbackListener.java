/*
 * Animator listener that runs an optional no-argument callback when an animation ends, without
 * detaching itself.
 */
package com.nordadex.pixcontainer.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EndCallbackListener extends AnimatorListenerAdapter {

    public final Function0<Unit> onEnd;

    public EndCallbackListener(Function0<Unit> onEnd) {
        this.onEnd = onEnd;
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the callback runs then as well.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if(onEnd != null) {
            onEnd.invoke();
        }
    }
}
