/*
 * Wraps an Android Matrix together with a nine-element copy of its entries, and every mutator here
 * refreshes that copy through getValues. Changes made directly on the public matrix leave values
 * stale until the next wrapper call. scaleX, scaleY and rotation decompose values into column
 * lengths and an angle. animateTo snapshots the start and the target, decomposes both, and drives
 * one reused ValueAnimator per instance whose MatrixUpdateListener rewrites this matrix on each
 * frame.
 */
package com.nordadex.pixcontainer.utils

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.asin
import kotlin.math.sqrt

/**
 * An encapsulation class of Matrix.
 */
class PEMatrix {

    val matrix: Matrix = Matrix()

    val values: FloatArray = FloatArray(9)
        @JvmName("getValues")
        get

    constructor() {
        matrix.reset()
        matrix.getValues(values)
    }

    constructor(targetMatrix: Matrix) {
        matrix.set(targetMatrix)
        matrix.getValues(values)
    }

    constructor(matrixBox: PEMatrix) {
        setFrom(matrixBox)
    }

    /**
     * An inverted copy of the current matrix
     */
    fun inverted(): PEMatrix {
        // Writes the inverse into the shared invertMatrix and returns a copy of it, so a later
        // call does not change an earlier result.
        matrix.invert(invertMatrix)
        return PEMatrix(invertMatrix)
    }

    val rotation: Float
        get() {
            // Once scale is divided out, a is cos θ and c is sin θ. asin alone only reaches
            // -90..90, so the branches move angles with a negative cosine into the other half.
            // Example: at 120°, asin gives 60, a is -0.5 and c is at least 0, so 180 - 60 = 120.
            val a = values[Matrix.MSCALE_X] / scaleX
            val c = -values[Matrix.MSKEW_X] / scaleY
            var rotation = Math.toDegrees(-asin((values[Matrix.MSKEW_X] / scaleY).toDouble()).toFloat().toDouble()).toFloat()

            if (a < 0 && c >= 0) {
                rotation = 180 - rotation
            } else if (a < 0 && c < 0) {
                rotation = -180 - rotation
            }

            return rotation
        }

    /**
     * Length of the first column: scale 2 rotated 90° (MSCALE_X 0, MSKEW_Y 2) still reads 2, and a
     * mirrored axis reads as positive.
     */
    val scaleX: Float
        get() = sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y])

    val scaleY: Float
        get() = sqrt(values[Matrix.MSKEW_X] * values[Matrix.MSKEW_X] + values[Matrix.MSCALE_Y] * values[Matrix.MSCALE_Y])

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PEMatrix) {
            return false
        }
        // Matrix equality compares the nine entries; values is compared too because it can lag
        // behind a directly edited matrix.
        if (matrix != other.matrix) {
            return false
        }
        if (!values.contentEquals(other.values)) {
            return false
        }
        return true
    }

    fun mapPoints(point: FloatArray) {
        matrix.mapPoints(point)
    }

    fun mapRect(rect: RectF) {
        matrix.mapRect(rect)
    }

    override fun hashCode(): Int {
        return 31 * matrix.hashCode() + values.contentHashCode()
    }

    fun postScale(scale: Float, px: Float, py: Float) {
        matrix.postScale(scale, scale, px, py)
        matrix.getValues(values)
    }

    fun postTranslate(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
        matrix.getValues(values)
    }

    fun preConcat(matrixBox: PEMatrix) {
        matrix.preConcat(matrixBox.matrix)
        matrix.getValues(values)
    }

    fun reset() {
        matrix.reset()
        matrix.getValues(values)
    }

    fun setFrom(matrixBox: PEMatrix) {
        matrix.set(matrixBox.matrix)
        matrix.getValues(values)
    }

    private val matrixInOpenGL: Lazy<FloatArray> = lazy { FloatArray(16) }

    /**
     * Reused by animateTo, so a new animation on this instance replaces a running one instead of
     * competing with it.
     */
    var animator: ValueAnimator? = null

    val invertMatrix: Matrix by lazy { Matrix() }

    fun animateTo(targetMatrix: PEMatrix, onUpdate: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) =
        Companion.animateTo(this, targetMatrix, 200L, onUpdate, onEnd)

    companion object {
        fun animateTo(
            matrix: PEMatrix,
            targetMatrix: PEMatrix,
            duration: Long = 200L,
            onUpdate: (() -> Unit)? = null,
            onEnd: (() -> Unit)? = null,
        ) {
            // Copies both ends, so edits to either matrix during the animation do not move its
            // endpoints.
            val originMatrix = PEMatrix(matrix)
            val targetMatrixBox = PEMatrix(targetMatrix)

            // Identity base; frames are rebuilt from it using only scale, rotation and
            // translation, so skew or perspective in the target never shows in the frames.
            val tempMatrix = PEMatrix()

            val startTranslateX: Float = originMatrix.values[Matrix.MTRANS_X]
            val startTranslateY: Float = originMatrix.values[Matrix.MTRANS_Y]
            val startScaleX: Float = originMatrix.scaleX
            val startScaleY: Float = originMatrix.scaleY
            val startRotation: Float = originMatrix.rotation

            val endTranslateX: Float = targetMatrixBox.values[Matrix.MTRANS_X]
            val endTranslateY: Float = targetMatrixBox.values[Matrix.MTRANS_Y]
            val endScaleX: Float = targetMatrixBox.scaleX
            val endScaleY: Float = targetMatrixBox.scaleY
            val endRotation: Float = targetMatrixBox.rotation

            if (matrix.animator == null) {
                matrix.animator = ValueAnimator.ofFloat(0.0f, 1.0f)
            }

            matrix.animator?.let {
                it.duration = duration
                // Listeners are removed before cancel, so cancelling the previous run neither
                // fires its end listener nor lets its update listener write another frame.
                it.removeAllUpdateListeners()
                it.removeAllListeners()
                it.cancel()

                it.interpolator = AccelerateDecelerateInterpolator()
                it.addUpdateListener(
                    MatrixUpdateListener(
                        matrix,
                        startRotation,
                        endRotation,
                        startScaleX,
                        endScaleX,
                        startScaleY,
                        endScaleY,
                        startTranslateX,
                        endTranslateX,
                        startTranslateY,
                        endTranslateY,
                        tempMatrix,
                        onUpdate
                    )
                )

                it.addListener(EndCallbackListener(onEnd))
                it.start()
            }
        }
    }
}
