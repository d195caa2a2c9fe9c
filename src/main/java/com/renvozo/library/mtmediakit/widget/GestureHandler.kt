/*
 * Turns touch gestures on a RepairCompareWrapView into changes to its glViewMatrix and into
 * notifications. A pinch post-scales the matrix about the focus point and a drag post-translates
 * it. Both then map the config's four corners through the matrix, derive the content's top-left
 * point and scale, and report them to view.listener and to the config callback for the current
 * phase. A long press animates the content so that an axis wider than the view snaps to its edges
 * and an axis that fits returns to centre. Every handler except the empty double tap does nothing
 * when view.config is null. The handlers share arrays on the view (matrixArray, srcArray,
 * dstArray, centerArray), so later steps read values written by earlier ones.
 */
package com.renvozo.library.mtmediakit.widget

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.MotionEvent
import com.renvozo.library.mtmediakit.widget.constants.GestureAction
import kotlin.math.max

internal class GestureHandler(val view: RepairCompareWrapView) :
    TouchEventHelper.GestureCallback {
    /**
     * A single tap leaves the matrix unchanged and only forwards a release notification to the
     * config callback.
     */
    override fun onSingleTap() {
        val cfg = view.config
        cfg?.also {
            it.callback?.onTouchReleased()
        }
    }
    override fun onDoubleTap() {
    }

    override fun onGesture(
        action: TouchEventHelper.GestureAction,
        focusX: Float,
        focusY: Float,
        scaleDelta: Float
    ) {
        view.config?.let {
            view.cancelAnimation()
            view.glViewMatrix.apply {
                // postScale composes onto the existing transform, so scaleDelta is a per-event
                // factor: two events of 1.1 give a total of 1.21 about the focus point.
                postScale(scaleDelta, scaleDelta, focusX, focusY)
                // Copies the nine matrix values into matrixArray, and MSCALE_X is read from it
                // below as the reported scale.
                getValues(view.matrixArray)
                view.fillScaledQuad(
                    view.srcArray,
                    it.leftTop,
                    it.rightTop,
                    it.rightBottom,
                    it.leftBottom,
                    view.width,
                    view.height
                )
                // Transforms the corner coordinates in srcArray through the updated matrix into
                // dstArray, which computeDeformedCorners reads together with centerArray.
                mapPoints(view.dstArray, view.srcArray)
                view.computeDeformedCorners(view.dstArray, view.centerArray)

                // Pivot fractions times the view size give the offset from the content's reference
                // point to its top-left. For example, pivot.x 0.5 with width 1080 gives 540, so
                // centerArray[0] at 600 yields leftTopX 60.
                val contentWidth: Float = it.pivot.x * view.width
                val contentHeight: Float = it.pivot.y * view.height

                val leftTopX: Float = view.centerArray[0] - contentWidth
                val leftTopY: Float = view.centerArray[1] - contentHeight

                val scale = view.matrixArray[Matrix.MSCALE_X]
                // Each TouchEventHelper phase maps to the same-named widget GestureAction. An
                // unlisted action sends no notification, but the matrix change above stays
                // applied.
                when (action) {
                    TouchEventHelper.GestureAction.Begin -> {
                        view.listener?.also { l ->
                            l.onTransformChanged(
                                GestureAction.Begin,
                                scale,
                                leftTopX,
                                leftTopY
                            )
                        }
                        // On the pinch path the config callback receives onGestureCancel with the
                        // phase, while the drag path below calls onGestureEnd.
                        it.callback?.also { cb ->
                            cb.onGestureCancel(GestureAction.Begin)
                        }
                    }
                    TouchEventHelper.GestureAction.MOVE -> {
                        view.listener?.also { l ->
                            l.onTransformChanged(
                                GestureAction.MOVE,
                                scale,
                                leftTopX,
                                leftTopY
                            )
                        }
                        it.callback?.also { cb ->
                            cb.onGestureCancel(GestureAction.MOVE)
                        }
                    }
                    TouchEventHelper.GestureAction.END -> {
                        view.listener?.also { l ->
                            l.onTransformChanged(
                                GestureAction.END,
                                scale,
                                leftTopX,
                                leftTopY
                            )
                        }
                        it.callback?.also { cb ->
                            cb.onGestureCancel(GestureAction.END)
                        }
                    }
                    else -> {
                    }
                }
                // Only in debug mode does this handler request a redraw itself.
                if (view.debug) {
                    view.invalidate()
                }
            }
        }
    }

    override fun onMotion(
        event: MotionEvent,
        action: TouchEventHelper.GestureAction,
        motionX: Float,
        motionY: Float
    ) {
        view.config?.let {
            view.cancelAnimation()
            view.glViewMatrix.apply {
                // The motion values are added to the current translation, so they act as offsets
                // for each event rather than absolute positions.
                postTranslate(motionX, motionY)
                getValues(view.matrixArray)
                view.fillScaledQuad(
                    view.srcArray,
                    it.leftTop,
                    it.rightTop,
                    it.rightBottom,
                    it.leftBottom,
                    view.width,
                    view.height
                )
                mapPoints(view.dstArray, view.srcArray)
                view.computeDeformedCorners(view.dstArray, view.centerArray)

                val contentWidth: Float = it.pivot.x * view.width
                val contentHeight: Float = it.pivot.y * view.height

                val leftTopX: Float = view.centerArray[0] - contentWidth
                val leftTopY: Float = view.centerArray[1] - contentHeight

                val scale = view.matrixArray[Matrix.MSCALE_X]

                // The phases are reported the same way as for a pinch, except that the config
                // callback receives onGestureEnd.
                when (action) {
                    TouchEventHelper.GestureAction.Begin -> {
                        view.listener?.also { l ->
                            l.onTransformChanged(
                                GestureAction.Begin,
                                scale,
                                leftTopX,
                                leftTopY
                            )
                        }
                        it.callback?.also { cb ->
                            cb.onGestureEnd(GestureAction.Begin)
                        }

                    }
                    TouchEventHelper.GestureAction.MOVE -> {
                        view.listener?.also { l ->
                            l.onTransformChanged(
                                GestureAction.MOVE,
                                scale,
                                leftTopX,
                                leftTopY
                            )
                        }
                        it.callback?.also { cb ->
                            cb.onGestureEnd(GestureAction.MOVE)
                        }
                    }
                    TouchEventHelper.GestureAction.END -> {
                        view.listener?.also { l ->
                            l.onTransformChanged(
                                GestureAction.END,
                                scale,
                                leftTopX,
                                leftTopY
                            )
                        }
                        it.callback?.also { cb ->
                            cb.onGestureEnd(GestureAction.END)
                        }
                    }
                    else -> {

                    }
                }

                if (view.debug) {
                    view.invalidate()
                }
            }

        }

    }

    override fun onLongPress() {
        view.config?.let {
            view.cancelAnimation()
            // The animator runs a fraction from 0 to 1 over view.animatorDuration, and the
            // attached listeners turn that fraction into transform changes.
            val animAnchor = floatArrayOf(
                0.0f,
                1.0f
            )
            val dl = view.animatorDuration
            // The new animator receives the transform and move listeners, then replaces any
            // running animator as view.currentAnimator.
            val scaleAnimator = view.config?.let { cfg ->
                ValueAnimator.ofFloat(
                    *animAnchor
                ).setDuration(dl).apply {
                    addListener(TransformAnimatorListener(view, cfg))
                    addUpdateListener(MoveAnimationListener(view, cfg))
                    view.cancelAnimation()
                    view.currentAnimator = this
                }
            }
            //中心动画
            scaleAnimator?.apply {
                interpolator = view.animationInterpolator
                // matrixArray is not refreshed in this method, so the scale is the one written by
                // the last pinch or drag.
                val scale = view.matrixArray[Matrix.MSCALE_X]
                view.scale = scale
                val minScale = view.clipMinScaleValue
                // Scale recovery is added only below the minimum. For example, scale 0.6 with a
                // minimum of 1.0 gives a listener built with 0.6 and 1.0.
                if (scale < minScale && view.listener != null && view.config != null) {
                    addUpdateListener(
                        ScaleAnimatorUpdateListener(
                            view,
                            scale,
                            minScale
                        )
                    )
                }

                val vw = view.width
                val vh = view.height
                val mat = view.glViewMatrix
                view.fillScaledQuad(
                    view.srcArray,
                    it.leftTop,
                    it.rightTop,
                    it.rightBottom,
                    it.leftBottom,
                    view.width,
                    view.height
                )
                mat.mapPoints(
                    view.dstArray,
                    view.srcArray
                )
                val showWidth = view.clipShowWidthInViewAfterDeformation
                val showHeight = view.clipShowHeightInViewAfterDeformation
                view.computeDeformedCorners(view.dstArray, view.centerArray)
                val currArray = view.centerArray
                val leftTopXAfterDeformation = view.leftTopXAfterDeformation
                val leftTopYAfterDeformation = view.leftTopYAfterDeformation
                // This is the offset of the content centre from the view centre. vw / 2 is integer
                // division: with vw 1080 and centerArray[0] at 700, cxTo is 160.
                val cxTo = currArray[0] - vw / 2
                val cyTo = currArray[1] - vh / 2
                val cxFrom = cxTo
                val cyFrom = cyTo

                // 超出视图的方向贴边回弹，不超出的方向回到居中
                if ((showWidth > vw) and (showHeight > vh)) {
                    // A gap on the left shifts the content left by that gap. Otherwise a gap on
                    // the right shifts it right: showWidth 1500, left at -600 and vw 1080 give a
                    // right edge of 900, so dx is 180. With no gap, dx is 0.
                    val dx = if (leftTopXAfterDeformation > 0) {
                        -leftTopXAfterDeformation
                    } else {
                        max(0f, vw - (leftTopXAfterDeformation + showWidth))
                    }

                    // The check is mirrored here. A top above 0 leads to a check for a bottom gap,
                    // and otherwise the content shifts up by its top offset: top 100 gives dy of
                    // -100.
                    val dy = if (leftTopYAfterDeformation < 0) {
                        max(
                            0f,
                            vh - (leftTopYAfterDeformation + showHeight)
                        )
                    } else {
                        -leftTopYAfterDeformation
                    }
                    view.animateToTranslate(this, cxFrom, cxFrom + dx, cyFrom, cyFrom + dy)
                } else if (!(showWidth > vw) and !(showHeight > vh)) {
                    // When both axes fit, the content animates back to a zero offset, which is
                    // centred.
                    view.animateToTranslate(this, cxFrom, 0f, cyFrom, 0f)
                } else if (showHeight <= vh) {
                    val dx = if (leftTopXAfterDeformation > 0) {
                        -leftTopXAfterDeformation
                    } else {
                        max(0f, vw - (leftTopXAfterDeformation + showWidth))
                    }
                    view.animateToTranslate(
                        this,
                        cxFrom,
                        cxFrom + dx,
                        cyFrom,
                        0f
                    )
                } else if (showWidth <= vw) {
                    val dy = if (leftTopYAfterDeformation < 0) {
                        max(
                            0f,
                            vh - (leftTopYAfterDeformation + showHeight)
                        )
                    } else {
                        -leftTopYAfterDeformation
                    }
                    view.animateToTranslate(this, cxFrom, 0f, cyFrom, cyFrom + dy)
                }

            }
            // The animator starts only after its listeners and translation targets are set, and it
            // is null only if config became null.
            scaleAnimator?.start()
        }

    }
}
