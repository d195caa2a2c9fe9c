/*
 * Interpolates a 2D transform on each ValueAnimator frame. It mixes the start and end rotation,
 * scale and translation by the animated fraction, rebuilds the target PEMatrix from sourceMatrix,
 * refreshes its cached values and then runs the optional callback, which happens on every frame.
 */
package com.nordadex.pixcontainer.utils

import android.animation.ValueAnimator

internal class MatrixUpdateListener(
    private val matrix: PEMatrix,
    private val startRotation: Float,
    private val endRotation: Float,
    private val startScaleX: Float,
    private val endScaleX: Float,
    private val startScaleY: Float,
    private val endScaleY: Float,
    private val startTranslateX: Float,
    private val endTranslateX: Float,
    private val startTranslateY: Float,
    private val endTranslateY: Float,
    val sourceMatrix: PEMatrix,
    private val onEnd: (() -> Unit)?,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        matrix.reset()
        // The cast relies on a float animator such as ValueAnimator.ofFloat; with ratio 0.5 and
        // rotation 0 to 90, lerp yields 45.
        val ratio = animation.animatedValue as Float

        fun lerp(
            end: Float,
            start: Float,
            ratio: Float,
            default: Float,
        ): Float {
            return (end - start) * ratio + default
        }

        val currentRotation = lerp(endRotation, startRotation, ratio, startRotation)
        val scaleX: Float = lerp(endScaleX, startScaleX, ratio, startScaleX)
        val scaleY: Float = lerp(endScaleY, startScaleY, ratio, startScaleY)
        val translateX: Float = lerp(endTranslateX, startTranslateX, ratio, startTranslateX)
        val translateY: Float = lerp(endTranslateY, startTranslateY, ratio, startTranslateY)

        // Scale is applied first, then rotation about the origin, then translation, so the
        // translation is itself neither scaled nor rotated.
        matrix.matrix.set(sourceMatrix.matrix)
        matrix.matrix.postScale(scaleX, scaleY)
        matrix.matrix.postRotate(currentRotation)
        matrix.matrix.postTranslate(translateX, translateY)

        // Keeps values in step with the Matrix, so rotation and scale reads see this frame.
        matrix.matrix.getValues(matrix.values)
        onEnd?.invoke()
    }
}
