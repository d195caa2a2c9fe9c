/*
 * When an animation ends, this listener first runs the optional callback and then, if hideOnEnd is
 * set, makes the view INVISIBLE, so the view keeps its layout space.
 */
package com.nordadex.pixcontainer.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityAnimatorListener(
    private val onEnd: (() -> Unit)?,
    val hideOnEnd: Boolean,
    val view: View,
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        onEnd?.invoke()
        if (hideOnEnd) {
            view.setVisibility(View.INVISIBLE)
        }
    }
}
