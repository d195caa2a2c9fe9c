/*
 * Animates the view's zoom. Each frame interpolates between startScale and endScale by the
 * animated fraction, clamps the result to the view's thresholds, stores it in view.scale and
 * reapplies it with the current translation.
 */
package com.renvozo.library.mtmediakit.widget

import android.animation.ValueAnimator
import kotlin.math.max
import kotlin.math.min

class ScaleAnimatorUpdateListener(
    private val view: RepairCompareWrapView,
    private val startScale: Float,
    private val endScale: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        val scale = startScale + progress * (endScale - startScale)
        var newScale: Float
        // Below 1 only the lower bound applies, and from 1 up only the upper bound does. For
        // example, a 0.05 value stops at 0.1 and a 150 value at 100.
        if (scale < 1f) {
            newScale = max(scale, view.videoViewScaleThresholdLeast)
        } else {
            newScale = min(scale, view.videoViewScaleThresholdMost)
        }
        view.scale = newScale
        view.applyTransform(
            scale = newScale,
            x = view.translateX,
            y = view.translateY,
        )
    }
}
