/*
 * Hosts a view whose content quad, kept in RepairConfig as corner fractions of the view size, is
 * fitted to the view on layout and then scaled about the view centre and translated by
 * glViewMatrix. onLayout recomputes the fitted corners and replays the last scale and offset
 * through applyTransform, which maps the quad into dstArray and lets computeDeformedCorners
 * refresh the centre, the corner points and the offset it reads back. Touch events go through a
 * lazily built TouchEventHelper whose detectors and pointer fields this view drives. Animations
 * move translateX, translateY and scale through applyTransform. Both a listener and a config must
 * be set before a transform takes effect.
 */
package com.renvozo.library.mtmediakit.widget

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.compose.runtime.GarsaRioLogger
import transform.QuadTransformHelper
import com.renvozo.library.mtmediakit.widget.constants.GestureAction
import kotlin.math.abs

class RepairCompareWrapView(context: Context) : FrameLayout(context) {

    interface GestureCallback {
        fun onGestureStart(action: GestureAction)

        fun onGestureEnd(action: GestureAction)

        fun onGestureCancel(action: GestureAction)

        fun onTouchReleased()
    }

    interface TransformListener {
        fun onTransformChanged(action: GestureAction?, scale: Float, x: Float, y: Float)
    }

    /**
     * Shared between this view and TransformAnimatorListener. Corners and pivot are fractions of
     * the view's width and height, so (0.5, 0.5) is the view centre. onLayout passes
     * pointerIdFirst and pointerIdSecond to computeFitSize as the clip's width and height.
     */
    class RepairConfig {
        var pointerIdFirst = -1
        var pointerIdSecond = -1
        var leftTop = PointF(0f, 0f)
        var rightTop = PointF(0f, 0f)
        var rightBottom = PointF(0f, 0f)
        var leftBottom = PointF(0f, 0f)
        var pivot = PointF(0.5f, 0.5f)
        var callback: GestureCallback? = null
    }

    companion object {
        private val aspectFitter = AspectFitter()
    }

    class AspectFitter {
        /**
         * Fits a clipWidth by clipHeight clip inside width by height, keeping its aspect; the
         * larger aspect decides which side fills. A 1920x1080 clip in a 1000x1000 view has aspect
         * 1.78 > 1.0, giving 1000x562.5, while a 1080x1920 clip gives 562.5x1000. A zero
         * clipHeight or height makes an aspect infinite or NaN.
         */
        fun computeFitSize(clipWidth: Int, clipHeight: Int, width: Int, height: Int): FloatArray {
            val videoAspect = clipWidth * 1.0f / clipHeight
            val viewAspect = width * 1.0f / height
            var newWidth: Float
            var newHeight: Float

            if (videoAspect > viewAspect) {
                // 视频比View宽，以宽度为基准
                newWidth = width.toFloat()
                newHeight = newWidth / videoAspect
            } else {
                // 视频比View高或相等，以高度为基准
                newHeight = height.toFloat()
                newWidth = newHeight * videoAspect
            }
            return floatArrayOf(newWidth, newHeight)
        }
    }

    var translateX = 0f
    var translateY = 0f
    var debug = false
    var listener: TransformListener? = null
    var config: RepairConfig? = null

    /**
     * Holds a scale about the view centre followed by a translation, and is reset and rebuilt on
     * each applyTransform.
     */
    val glViewMatrix: Matrix by lazy { Matrix() }
    /**
     * Corner pixels in the order left-top, right-top, right-bottom, left-bottom, as fillScaledQuad
     * writes them.
     */
    val srcArray = FloatArray(8)
    /**
     * The same corners after mapping through glViewMatrix. The getters below read it, so they
     * reflect only what the last applyTransform or debug draw wrote.
     */
    val dstArray = FloatArray(8)
    /**
     * Built on first use from the identity matrix, so index 0 is 1 until applyTransform first
     * writes it.
     */
    val matrixArray: FloatArray by lazy { FloatArray(9).also { glViewMatrix.getValues(it) } }
    /**
     * Centre of the mapped quad, written by computeDeformedCorners and read by
     * TransformAnimatorListener.
     */
    val centerArray = FloatArray(2)
    val clipMinScaleValue = 1.0f
    /**
     * These are the lower and upper bounds that ScaleAnimatorUpdateListener clamps an animated
     * scale to.
     */
    val videoViewScaleThresholdLeast = 0.1f
    val videoViewScaleThresholdMost = 100.0f
    var currentAnimator: ValueAnimator? = null
    var animatorDuration = 200L
    var animationInterpolator: Interpolator = DecelerateInterpolator()
    /**
     * Written by ScaleAnimatorUpdateListener and reused by animateToTranslate, so a translation
     * keeps the current zoom.
     */
    var scale = 1.0f
    val leftTopAfterDeformation = PointF()
    val rightTopAfterDeformation = PointF()
    val rightBottomAfterDeformation = PointF()
    val leftBottomAfterDeformation = PointF()
    var enableTouch = true
    /**
     * Pixel offset of the mapped quad's centre from the pivot, set by computeDeformedCorners and
     * replayed by onLayout.
     */
    private var appliedTransX = 0f
    private var appliedTransY = 0f
    private val paint: Paint by lazy { Paint() }
    private val path: Path by lazy { Path() }
    private val layoutObserver = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {

        }
    }

    /**
     * Built on the first touch event, with a GestureHandler wrapping this view as its listener.
     */
    private val touchEventHelper: TouchEventHelper by lazy {
        TouchEventHelper(context).also { it.listener = GestureHandler(this) }
    }

    /**
     * With debug on, draws over the children: first the configured quad in red at its
     * untransformed pixel position, then the quad mapped by glViewMatrix. Refilling srcArray and
     * dstArray here overwrites what the deformation getters read.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!debug) return
        config?.let { c ->
            path.reset()
            path.moveTo(c.leftTop.x * width, c.leftTop.y * height)
            path.lineTo(c.leftBottom.x * width, c.leftBottom.y * height)
            path.lineTo(c.rightBottom.x * width, c.rightBottom.y * height)
            path.lineTo(c.rightTop.x * width, c.rightTop.y * height)
            path.close()
            paint.color = Color.RED
            canvas.drawPath(path, paint)
            fillScaledQuad(
                srcArray,
                c.leftTop,
                c.rightTop,
                c.rightBottom,
                c.leftBottom,
                width,
                height,
            )
            glViewMatrix.mapPoints(dstArray, srcArray)
            path.reset()
            path.moveTo(dstArray[0], dstArray[1])
            path.lineTo(dstArray[2], dstArray[3])
            path.lineTo(dstArray[4], dstArray[5])
            path.lineTo(dstArray[6], dstArray[7])
            path.close()
            paint.color = Color.YELLOW
            canvas.drawPath(path, paint)
            val glViewMatrix = glViewMatrix
            fillScaledQuad(
                srcArray,
                c.leftTop,
                c.rightTop,
                c.rightBottom,
                c.leftBottom,
                width,
                height,
            )
            glViewMatrix.mapPoints(dstArray, srcArray)
            path.reset()
            path.moveTo(dstArray[0], dstArray[1])
            path.lineTo(dstArray[2], dstArray[3])
            path.lineTo(dstArray[4], dstArray[5])
            path.lineTo(dstArray[6], dstArray[7])
            path.close()
            paint.color = Color.BLUE
            canvas.drawPath(path, paint)
        }
    }


    /**
     * Height and width span from the mapped left-top corner (indices 0, 1) to the right-bottom
     * corner (indices 4, 5).
     */
    val clipShowHeightInViewAfterDeformation
        get() = dstArray[5] - dstArray[1]

    val clipShowWidthInViewAfterDeformation
        get() = dstArray[4] - dstArray[0]

    val leftTopXAfterDeformation
        get() = dstArray[0]
    val leftTopYAfterDeformation
        get() = dstArray[1]

    val rightBottomXAfterDeformation
        get() = dstArray[4]

    val rightBottomYAfterDeformation
        get() = dstArray[5]

    /**
     * Returns without change unless both listener and config are set. Otherwise it rebuilds
     * glViewMatrix, maps the config corners to pixels through it, and updates the centre, the
     * corners and the applied offset. Example: in a 1000x1000 view, scale 2 and x = 30 move a
     * left-top corner at (0, 218.75) to (-470, -62.5).
     */
    fun applyTransform(scale: Float, x: Float, y: Float) {
        if (listener == null) return
        val c = config ?: return
        glViewMatrix.reset()
        // Scaling before translating keeps x and y in unscaled pixels. In the opposite order, the
        // offset would be multiplied by the scale.
        glViewMatrix.postScale(scale, scale, width / 2f, height / 2f)
        glViewMatrix.postTranslate(x, y)
        // Index 0 is the x scale (Matrix value order); onLayout reads it back with the offset
        // that computeDeformedCorners keeps.
        glViewMatrix.getValues(matrixArray)
        fillScaledQuad(
            srcArray,
            c.leftTop,
            c.rightTop,
            c.rightBottom,
            c.leftBottom,
            width,
            height,
        )
        glViewMatrix.mapPoints(dstArray, srcArray)
        computeDeformedCorners(dstArray, centerArray)
    }

    /**
     * Runs only on a size or position change, with a config and a non-zero size. It fits the clip
     * into the view, centres it and stores the corners and pivot as fractions. It then reapplies
     * the previous scale and offset so zoom and pan survive relayout. Example: a 1000x1000 view
     * with a fitted 1000x562.5 clip gives l = 0 and t = 218.75, so leftTop becomes (0, 0.21875).
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) config?.apply {
            // This return leaves onLayout itself, which also keeps the fraction divisions below
            // from dividing by zero.
            if (width == 0 || height == 0) return
            val size = aspectFitter.computeFitSize(pointerIdFirst, pointerIdSecond, width, height)
            val clipWidth = size[0]
            val clipHeight = size[1]
            GarsaRioLogger.logDebug(
                "RepairCompareWrapView",
                "onLayout ($width,$height) clip:($clipWidth,$clipHeight)",
            )
            val l = width / 2f - clipWidth / 2
            val t = height / 2f - clipHeight / 2
            val r = width / 2f + clipWidth / 2
            val b = height / 2f + clipHeight / 2
            config?.apply {
                leftTop.set(l / width.toFloat(), t / height.toFloat())
                rightTop.set(r / width.toFloat(), t / height.toFloat())
                leftBottom.set(l / width.toFloat(), b / height.toFloat())
                rightBottom.set(r / width.toFloat(), b / height.toFloat())

                // Because the fitted rectangle is centred in the view, the pivot works out to
                // (0.5, 0.5).
                val px = l + ((r - l) / 2f)
                val py = t + ((b - t) / 2f)
                pivot.set(
                    px / width.toFloat(),
                    py / height.toFloat(),
                )
                // The scale comes from the last matrix values and the offset from
                // computeDeformedCorners. Before any transform, these are 1, 0 and 0.
                val matrixScale = matrixArray[0]
                val matrixTransX = appliedTransX
                val matrixTransY = appliedTransY
                applyTransform(
                    matrixScale,
                    matrixTransX,
                    matrixTransY,
                )
                // Reports with a null action, whereas TransformAnimatorListener passes Begin or
                // END.
                listener?.onTransformChanged(
                    null,
                    matrixScale,
                    matrixTransX,
                    matrixTransY,
                )
            }
        }
    }

    /**
     * When touch is enabled and a config exists, it feeds the detectors, tracks pointer state in
     * TouchEventHelper and consumes every event. Otherwise FrameLayout handles the event.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableTouch) return super.onTouchEvent(event)
        if (config == null) return super.onTouchEvent(event)
        touchEventHelper.run {
            val scaleDetector = mScaleDetector
            val gestureDetector = mGestureDetector
            /* 判断是否是多指触控 */
            if (event.pointerCount > 1 && event.pointerCount <= 2) {
                // Only exactly two pointers reach the scale detector; with three or more it
                // receives nothing.
                scaleDetector.onTouchEvent(event)
            }
            // While a scale is in progress, the gesture detector gets no events.
            if (!scaleDetector.isInProgress) {
                gestureDetector.onTouchEvent(event)
            }
            /* 点击事件状态处理 */
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // downPoint follows the last position for per-move deltas, while currentPoint
                    // stays at the press point for the slop test.
                    downPoint.set(event.x, event.y)
                    currentPoint.set(event.x, event.y)
                    primaryPointerId = event.getPointerId(event.actionIndex)
                    setTouchState(true, false)
                    touchMode = TouchEventHelper.TOUCH_EVENT_DETECT_MODE.SINGLE
                    listener?.onDoubleTap()
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    if (event.pointerCount >= 2) {
                        setTouchState(false, false)
                        // The pointers at indices 0 and 1 become the pair, and their positions
                        // become the start of the pinch; a further finger re-picks indices 0 and
                        // 1.
                        val curPrimaryId = event.getPointerId(0)
                        val curSecondId = event.getPointerId(1)
                        primaryPointerId = curPrimaryId
                        secondaryPointerId = curSecondId
                        startFirstPoint.set(
                            event.getX(event.findPointerIndex(primaryPointerId)),
                            event.getY(event.findPointerIndex(primaryPointerId)),
                        )
                        startSecondPoint.set(
                            event.getX(event.findPointerIndex(secondaryPointerId)),
                            event.getY(event.findPointerIndex(secondaryPointerId)),
                        )
                        touchMode = TouchEventHelper.TOUCH_EVENT_DETECT_MODE.MULTIPLE
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    when {
                        // Compares the current pointer pair against the pair recorded at
                        // ACTION_POINTER_DOWN.
                        touchMode == TouchEventHelper.TOUCH_EVENT_DETECT_MODE.MULTIPLE && primaryPointerId != -1 && secondaryPointerId != -1 -> {
                            firstPoint.set(
                                event.getX(event.findPointerIndex(primaryPointerId)),
                                event.getY(event.findPointerIndex(primaryPointerId)),
                            )
                            secondPoint.set(
                                event.getX(event.findPointerIndex(secondaryPointerId)),
                                event.getY(event.findPointerIndex(secondaryPointerId)),
                            )
                            QuadTransformHelper.calculateScale(
                                startFirstPoint.x,
                                startFirstPoint.y,
                                startSecondPoint.x,
                                startSecondPoint.y,
                                firstPoint.x,
                                firstPoint.y,
                                secondPoint.x,
                                secondPoint.y,
                            )
                        }

                        touchMode == TouchEventHelper.TOUCH_EVENT_DETECT_MODE.SINGLE && primaryPointerId != -1 -> {
                            // dx and dy are deltas since the previous move, because downPoint is
                            // reset below. For example, a press at x = 100 followed by moves to
                            // 110 and 125 gives dx of 10, then 15.
                            val dx =
                                event.getX(event.findPointerIndex(primaryPointerId)) - downPoint.x
                            val dy =
                                event.getY(event.findPointerIndex(primaryPointerId)) - downPoint.y
                            // Measured from currentPoint, which moves don't update, so a drag
                            // begins once the finger is touchSlop away from the press point in
                            // either axis while dragActive holds.
                            val slopRangeX =
                                event.getX(event.findPointerIndex(primaryPointerId)) - currentPoint.x
                            val slopRangeY =
                                event.getY(event.findPointerIndex(primaryPointerId)) - currentPoint.y
                            /* 认定为拖动 */
                            if ((abs(slopRangeX) >= TouchEventHelper.touchSlop || abs(slopRangeY) >= TouchEventHelper.touchSlop) && dragActive) {
                                setTouchState(false, true)
                                listener?.onMotion(
                                    event,
                                    TouchEventHelper.GestureAction.Begin,
                                    0f,
                                    0f,
                                )
                            }
                            if (moveActive) {
                                listener?.onMotion(
                                    event,
                                    TouchEventHelper.GestureAction.MOVE,
                                    dx,
                                    dy,
                                )
                            }
                            // Must come after the MOVE callback, since the deltas above are
                            // measured from the old value.
                            downPoint.set(
                                event.getX(event.findPointerIndex(primaryPointerId)),
                                event.getY(event.findPointerIndex(primaryPointerId)),
                            )
                        }
                    }
                }

                // In NONE mode, later moves match neither branch, so the remaining finger doesn't
                // pan until a fresh ACTION_DOWN.
                MotionEvent.ACTION_POINTER_UP -> {
                    setTouchState(false, false)
                    startFirstPoint.set(0f, 0f)
                    firstPoint.set(0f, 0f)
                    startSecondPoint.set(0f, 0f)
                    secondPoint.set(0f, 0f)
                    touchMode = TouchEventHelper.TOUCH_EVENT_DETECT_MODE.NONE
                }

                MotionEvent.ACTION_UP -> {
                    if (touchMode == TouchEventHelper.TOUCH_EVENT_DETECT_MODE.SINGLE) {
                        // 处理单击事件
                        if (dragActive) {
                            listener?.onSingleTap()
                        }
                        // 处理移动事件
                        if (moveActive) {
                            listener?.onMotion(event, TouchEventHelper.GestureAction.END, 0f, 0f)
                        }
                    }
                    // Full reset, including the pointer ids back to -1, which the MOVE guards
                    // check.
                    currentPoint.set(0f, 0f)
                    setTouchState(false, false)
                    touchMode = TouchEventHelper.TOUCH_EVENT_DETECT_MODE.NONE
                    primaryPointerId = -1
                    secondaryPointerId = -1
                    startFirstPoint.set(0f, 0f)
                    startSecondPoint.set(0f, 0f)
                    firstPoint.set(0f, 0f)
                    secondPoint.set(0f, 0f)
                    listener?.onLongPress()
                }

                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled drag ends as a lifted one does.
                    if (touchMode == TouchEventHelper.TOUCH_EVENT_DETECT_MODE.SINGLE && moveActive) {
                        listener?.onMotion(event, TouchEventHelper.GestureAction.END, 0f, 0f)
                    }
                    currentPoint.set(0f, 0f)
                    setTouchState(false, false)
                    touchMode = TouchEventHelper.TOUCH_EVENT_DETECT_MODE.NONE
                    primaryPointerId = -1
                    secondaryPointerId = -1
                    startFirstPoint.set(0f, 0f)
                    firstPoint.set(0f, 0f)
                    startSecondPoint.set(0f, 0f)
                    secondPoint.set(0f, 0f)
                }
            }
            return true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running animator so its update listener no longer calls applyTransform on a
        // detached view.
        cancelAnimation()
    }

    /**
     * 平移
     */
    fun animateToTranslate(
        anim: ValueAnimator,
        startX: Float,
        endX: Float,
        startY: Float,
        endY: Float,
    ) {
        // Only attaches an update listener and does not start anim. The listener moves translateX
        // and translateY from start to end by the animated fraction at the current scale; for
        // example, v = 0.25 between 0 and 200 gives 50. Nothing is attached without a listener or
        // config, or when start and end match. The animator must produce Float values for the cast
        // below.
        if (listener == null) return
        if (config == null) {
            return
        }
        if (startX == endX && startY == endY) return
        anim.addUpdateListener {
            val v = it.animatedValue as Float
            translateX = startX + v * (endX - startX)
            translateY = startY + v * (endY - startY)
            applyTransform(
                scale,
                translateX,
                translateY,
            )
        }
    }

    /**
     * Cancels and clears currentAnimator only while it runs; a finished animator stays referenced.
     */
    fun cancelAnimation() {
        currentAnimator?.apply {
            if (isRunning) {
                currentAnimator?.cancel()
                currentAnimator = null
            }
        }
    }

    /**
     * Takes the centre as the midpoint of the top edge in x and of the left-top to right-bottom
     * span in y, which is the centre for the rectangles onLayout sets. Continuing the
     * applyTransform example (scale 2, x 30), x0 = -470 and x1 = 1530 give centerX 530. That makes
     * appliedTransX 530 - 0.5 * 1000 = 30, recovering the offset.
     */
    fun computeDeformedCorners(array: FloatArray, center: FloatArray) {
        val x0 = array[0]
        val y0 = array[1]
        val x1 = array[2]
        val y1 = array[3]
        val x2 = array[4]
        val y2 = array[5]
        val x3 = array[6]
        val y3 = array[7]

        val centerX = x0 + (x1 - x0) / 2
        val centerY = y0 + (y2 - y0) / 2

        center[0] = centerX
        center[1] = centerY
        // The centre's offset from the pivot is the x and y that applyTransform takes, after a
        // transform, a pinch or a drag alike; onLayout applies it again.
        config?.let {
            appliedTransX = centerX - it.pivot.x * width
            appliedTransY = centerY - it.pivot.y * height
        }

        leftTopAfterDeformation.set(x0, y0)
        rightTopAfterDeformation.set(x1, y1)
        rightBottomAfterDeformation.set(x2, y2)
        leftBottomAfterDeformation.set(x3, y3)
    }

    /**
     * Converts fractional corners to pixels in the order lt, rt, rb, lb, which the index reads
     * elsewhere rely on. For example, lt (0, 0.21875) in a 1000x1000 view becomes (0, 218.75). Any
     * array whose length isn't 8 throws.
     */
    fun fillScaledQuad(
        dst: FloatArray,
        lt: PointF,
        rt: PointF,
        rb: PointF,
        lb: PointF,
        width: Int,
        height: Int,
    ) {
        if (dst.size != 8) {
            throw RuntimeException("dst size is not valid")
        }
        dst[0] = lt.x * width
        dst[1] = lt.y * height
        dst[2] = rt.x * width
        dst[3] = rt.y * height
        dst[4] = rb.x * width
        dst[5] = rb.y * height
        dst[6] = lb.x * width
        dst[7] = lb.y * height
    }
}
