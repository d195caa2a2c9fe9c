/*
 * Reports an animated transform to the view's listener at animation start and end. Each time, it
 * derives the pixel offset of the mapped quad's centre from the pivot, the same offset
 * computeDeformedCorners stores, and reads the scale from matrixArray. It then calls
 * onTransformChanged with Begin or END before notifying config.callback.
 */
package com.renvozo.library.mtmediakit.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.renvozo.library.mtmediakit.widget.constants.GestureAction

/**
 * 变换关系的动画监听
 */
class TransformAnimatorListener(
    private val view: RepairCompareWrapView,
    private val config: RepairCompareWrapView.RepairConfig
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // Example: a centre at (530, 500) with pivot (0.5, 0.5) in a 1000x1000 view gives offsets
        // (30, 0).
        val xOffset = view.centerArray[0] - config.pivot.x * view.width
        val yOffset = view.centerArray[1] - config.pivot.y * view.height
        val scale = view.matrixArray[0]
        view.listener?.onTransformChanged(
            GestureAction.Begin,
            scale,
            xOffset,
            yOffset,
        )
        config.callback?.onGestureStart(GestureAction.Begin)
    }

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        super.onAnimationEnd(animation, isReverse)
        run {
            val xOffset = view.centerArray[0] - config.pivot.x * view.width
            val yOffset = view.centerArray[1] - config.pivot.y * view.height
            val scale = view.matrixArray[0]
            view.listener?.onTransformChanged(
                GestureAction.END,
                scale,
                xOffset,
                yOffset,
            )
            config.callback?.onGestureStart(GestureAction.END)
        }
    }
}
