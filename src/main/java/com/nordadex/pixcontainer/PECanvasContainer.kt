/*
 * A FrameLayout that stacks sub layers and keeps one content matrix for how the canvas is panned,
 * zoomed and rotated inside the view. onSizeChanged fits the canvas size into the view
 * (canvasInitMatrix, canvasInitFrame). onUpdateBounds then rebuilds the content matrix from the
 * normalized PEPosition, so the content keeps its relative place when bounds or padding change.
 * onTouchEvent turns raw touches into calls on the GestureDispatcher's listeners; the listeners
 * registered in init change contentMatrix. After each change applyContentMatrix writes the matrix
 * back into position and pushes it to every sub layer.
 */
package com.nordadex.pixcontainer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.VelocityTracker
import android.widget.FrameLayout
import com.nordadex.pixcontainer.shader.ShaderProgram
import com.nordadex.pixcontainer.sublayer.GLSubLayer
import com.nordadex.pixcontainer.sublayer.PESubLayer
import com.nordadex.pixcontainer.utils.PEMatrix
import com.nordadex.pixcontainer.utils.PEPosition
import egl.EglProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast

class PECanvasContainer(
    context: Context
) : FrameLayout(context) {

    /**
     * When true, ScaleListener and PanListener return at once; ContentBoundsAdjuster still runs on
     * every lift of the last pointer.
     */
    var disableGesture = false

    /**
     * Set only by attachEglProvider; setGLBackground and setGLBackgroundProgram read it, so
     * calling them first throws UninitializedPropertyAccessException.
     */
    lateinit var eglProvider: EglProvider

    /**
     * Maps canvas pixel space into view space with a centered uniform fit; updateCanvasMatrix
     * recomputes it.
     */
    val canvasInitMatrix = PEMatrix()
    /**
     * The user transform, in view coordinates, applied on top of the fitted frame.
     */
    val contentMatrix = PEMatrix()
    val pixGesture = GestureDispatcher(context)

    /**
     * Defaults of 1 keep the fit valid before a real size is set; updateCanvasMatrix skips zero
     * sizes.
     */
    var canvasWidth = 1
    var canvasHeight = 1
    /**
     * The canvas rect after fitting, in view coordinates; it stays empty until updateCanvasMatrix
     * runs with non-empty bounds.
     */
    var canvasInitFrame = RectF()

    val containerBounds = RectF()
    /**
     * containerBounds shrunk by canvasPadding. Positions are normalized against this rect and tap
     * adjustment keeps content inside it.
     */
    val containerBoundsWithPadding = RectF()

    /**
     * The smallest share of the padded bounds that the content's larger side may fill after a tap.
     * With the default 1, content smaller than the bounds is zoomed until one side fits.
     */
    var validCanvasBoundRatio = 1f

    val canvasPadding = RectF()
    /**
     * Created on first use; it is added as a layer only by attachEglProvider.
     */
    private val imageLayer: GLSubLayer by lazy { GLSubLayer(context) }
    /**
     * Copy-on-write, so layers can be added or removed while forEach walks a snapshot without a
     * ConcurrentModificationException.
     */
    val subLayers = CopyOnWriteArrayList<PESubLayer>()

    /**
     * A normalized copy of contentMatrix. translate is relative to the padded bounds, rotate and
     * scale come from the matrix, and ratio is the content width against the fitted region.
     */
    val position = PEPosition()

    /**
     * The dispatcher gets the scale, pan and bounds listeners in this order.
     */
    init {
        pixGesture.addListener(ScaleListener())
        pixGesture.addListener(PanListener())
        pixGesture.addListener(ContentBoundsAdjuster())
    }

    /**
     * The view is inserted at the same index the layer gets in subLayers, so later layers draw
     * above earlier ones. The new layer then receives the current frame and matrix, so it matches
     * the existing layers right away.
     */
    fun addSubLayer(layer: PESubLayer) {
        layer.container = this
        val index = subLayers.size
        subLayers.add(index, layer)
        addView(layer.layerView, index)
        layer.onAttachContainer(this)
        layer.onFrameChanged(canvasInitFrame)
        layer.applyContentMatrix(contentMatrix)
    }

    /**
     * forceInit is set before the layer is added, so the flag is in place when onAttachContainer
     * and onFrameChanged reach it.
     */
    fun attachEglProvider(eglProvider: EglProvider) {
        this.eglProvider = eglProvider
        imageLayer.forceInit = true
        addSubLayer(imageLayer)
    }

    /**
     * Derives position from contentMatrix. For example, take padded bounds with left 0 and width
     * 1000 and an anchor of 0.5 on a frame spanning 100..900. The anchor is at x 500; a matrix
     * translate of 100 moves it to 600, so translate.x becomes 0.6.
     */
    fun applyContentMatrix() {
        val position = position
        val initFrame = canvasInitFrame
        val initFrameWithPadding = containerBoundsWithPadding
        val contentMatrix = contentMatrix

        val point = floatArrayOf(
            initFrame.left + initFrame.width() * position.anchor.x,
            initFrame.top + initFrame.height() * position.anchor.y
        )

        // Maps the anchor in place from the fitted frame to where the content currently draws it.
        contentMatrix.mapPoints(point)

        position.translate.x =
            (point[0] - initFrameWithPadding.left) / initFrameWithPadding.width()
        position.translate.y =
            (point[1] - initFrameWithPadding.top) / initFrameWithPadding.height()

        position.rotate = contentMatrix.rotation

        // The reference width for ratio is the rect calculateRegionRect returns for the padded
        // bounds. onUpdateBounds uses the same rect to undo this ratio.
        val initFrameWithPaddingResize = initFrame.calculateRegionRect(
            initFrameWithPadding
        )

        val contentScale = contentMatrix.scaleX
        // Example: frame width 800, matrix scale 1.5 and region width 800 give ratio 1.5.
        position.ratio = initFrame.width() * contentScale / initFrameWithPaddingResize.width()

        position.scale = contentMatrix.scaleX

        // Every layer gets the same contentMatrix object, not a copy.
        subLayers.forEach {
            it.applyContentMatrix(this@PECanvasContainer.contentMatrix)
        }
    }

    /**
     * Fits the canvas into the view with ScaleToFit.CENTER: uniform scale, centered. A 2000x1000
     * canvas in a 1000x1000 view gets scale 0.5 and the frame (0, 250, 1000, 750).
     */
    fun updateCanvasMatrix() {
        if (canvasWidth == 0 || canvasHeight == 0 || containerBounds.isEmpty) return

        val canvasMatrix = canvasInitMatrix

        val matrix = Matrix()
        matrix.setRectToRect(
            RectF(
                0f, 0f, canvasWidth.toFloat(),
                canvasHeight.toFloat()
            ),
            containerBounds,
            Matrix.ScaleToFit.CENTER
        )
        canvasMatrix.matrix.set(matrix)
        // Mirrors the nine matrix entries into values so both forms agree.
        canvasMatrix.matrix.getValues(canvasMatrix.values)

        canvasInitFrame.set(
            RectF(
                0f, 0f, canvasWidth.toFloat(), canvasHeight.toFloat()
            )
        )
        // Turns the canvas-sized rect into the fitted rect in view coordinates.
        canvasInitMatrix.mapRect(canvasInitFrame)

        // Layers learn the new frame before onUpdateBounds recomputes the content matrix.
        subLayers.forEach {
            it.onFrameChanged(canvasInitFrame)
        }
    }

    /**
     * Rebuilds contentMatrix from position after the bounds or padding change, then animates
     * there. Each padding setter calls this, so setting all four sides starts four animations in
     * turn.
     */
    fun onUpdateBounds() {
        containerBoundsWithPadding.set(containerBounds)
        with(containerBoundsWithPadding) {
            left += canvasPadding.left
            right -= canvasPadding.right
            top += canvasPadding.top
            bottom -= canvasPadding.bottom
        }
        // Before layout the frame is empty. onSizeChanged runs this again once it is known.
        if (canvasInitFrame.isEmpty) return
        // The animation target; it receives a copy of the matrix built below.
        val right = PEMatrix()

        val pos = position
        val canvasInitFrame = canvasInitFrame
        val containerBoundsWithPadding = containerBoundsWithPadding

        // 内容宽度占容器宽度比例
        val initFrameWithPaddingResize = canvasInitFrame.calculateRegionRect(
            containerBoundsWithPadding
        )
        // The inverse of the ratio formula in applyContentMatrix. With ratio 1.5, region width 800
        // and frame width 800, the scale is 1.5 again.
        val contentScaleRatio = initFrameWithPaddingResize.width() * pos.ratio / canvasInitFrame.width()

        // 旋转周点
        val anchorX = canvasInitFrame.left + canvasInitFrame.width() * pos.anchor.x
        val anchorY = canvasInitFrame.top + canvasInitFrame.height() * pos.anchor.y

        // Rotates and scales about the anchor, then moves the anchor to its normalized spot in the
        // padded bounds. With padded left 100, width 900 and translate.x 0.6, the target x is 640;
        // an anchor at 500 is shifted by 140.
        val contentMatrix = PEMatrix().apply {
            this.matrix.postRotate(pos.rotate, anchorX, anchorY)

            // Refreshes values after matrix was changed directly, before the PEMatrix calls that
            // follow.
            this.matrix.getValues(values)

            postScale(contentScaleRatio, anchorX, anchorY)

            postTranslate(containerBoundsWithPadding.width() * pos.translate.x + containerBoundsWithPadding.left - anchorX,
                containerBoundsWithPadding.height() * pos.translate.y + containerBoundsWithPadding.top - anchorY)
        }
        right.setFrom(contentMatrix)

        // applyContentMatrix is passed as the callback, so position and the sub layers follow
        // contentMatrix while it moves to the target.
        this@PECanvasContainer.contentMatrix.animateTo(right,
            {
                applyContentMatrix()
            })
    }

    // gesture
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Turns raw events into dispatcher listener calls, keeping per-gesture state in pixGesture
        // between events.
        val gesture = pixGesture
        val action = event.action
        val focus = PointF()
        val actionMasked = action and MotionEvent.ACTION_MASK

        // the focus is the mean of all pointers, leaving out the one going up
        val pointerUp = actionMasked == MotionEvent.ACTION_POINTER_UP
        // On ACTION_POINTER_UP the lifting pointer is still in the event. It is left out, so
        // pointers at x 100 and 300 with the second lifting give a focus x of 100.
        val skipIndex = if (pointerUp) event.actionIndex else -1
        val pointerCount = event.pointerCount
        var sumX = 0f
        var sumY = 0f
        for (i in 0 until pointerCount) {
            if (skipIndex != i) {
                sumX += event.getX(i)
                sumY += event.getY(i)
            }
        }
        val divisor = (if (pointerUp) pointerCount - 1 else pointerCount).toFloat()
        focus.set(sumX / divisor, sumY / divisor)
        gesture.focusPoint.set(focus)

        // The tracker is recycled on up and cancel, so a new one is obtained the next time an
        // event arrives.
        if (gesture.velocityTracker == null) {
            gesture.velocityTracker = VelocityTracker.obtain()
        }
        gesture.velocityTracker!!.addMovement(event)

        when (actionMasked) {
            // The first pointer resets all per-gesture state and keeps its own copy of the event,
            // recycling the old copy. It also schedules the long-press runnable at downTime plus
            // the timeout.
            MotionEvent.ACTION_DOWN -> {
                gesture.lastFocusX = focus.x
                gesture.downFocusX = focus.x
                gesture.lastFocusY = focus.y
                gesture.downFocusY = focus.y
                gesture.currentDownEvent?.recycle()
                val downEvent: MotionEvent = MotionEvent.obtain(event)
                gesture.currentDownEvent = downEvent
                gesture.hasMultiPointer = false
                gesture.alwaysInTapRegion = true
                gesture.stillDown = true
                gesture.flingEnabled = true
                if (gesture.currentDownEvent != null) {
                    gesture.handler.removeCallbacks(gesture.longPressRunnable)
                    val handler = gesture.handler
                    val longPressRunnable = gesture.longPressRunnable
                    handler.postAtTime(
                        longPressRunnable,
                        gesture.currentDownEvent!!.downTime + gesture.longPressTimeout
                    )
                    for (listener in gesture.dragListeners.toList()) {
                        // Only single-pointer listeners flagged startImmediately start on down;
                        // the others wait for the touch slop in ACTION_MOVE.
                        if (listener.startImmediately && listener.matchesPointerCount(1)) {
                            listener.onDragStart(gesture.currentDownEvent!!)
                            listener.isActive = true
                            listener.hasStarted = true
                        }
                    }
                    for (listener in gesture.tapGestureListeners.toList()) {
                        listener.onDown(gesture.currentDownEvent!!)
                        listener.isActive = true
                    }
                }
            }

            // The last pointer lifts. A fling fires only if the focus moved farther than the
            // minimum distance and either axis speed passes the minimum. A move of (30, 40) has a
            // squared distance of 2500.
            MotionEvent.ACTION_UP -> {
                gesture.currentUpEvent?.recycle()
                val upEvent: MotionEvent = MotionEvent.obtain(event)
                gesture.currentUpEvent = upEvent
                if (gesture.flingEnabled) {
                    val deltaX = (focus.x - gesture.downFocusX).toInt()
                    val deltaY = (focus.y - gesture.downFocusY).toInt()
                    val tracker = gesture.velocityTracker
                    val pointerId = event.getPointerId(0)
                    // Units of 1000 give pixels per second, capped at maximumFlingVelocity. Only
                    // pointer 0's velocity is used.
                    tracker!!.computeCurrentVelocity(1000, gesture.maximumFlingVelocity)
                    val yVelocity = tracker.getYVelocity(pointerId)
                    val xVelocity = tracker.getXVelocity(pointerId)
                    if (deltaY * deltaY + deltaX * deltaX > gesture.minFlingDistanceSquare &&
                        (abs(yVelocity) > gesture.minimumFlingVelocity || abs(xVelocity) > gesture.minimumFlingVelocity)
                    ) {
                        for (listener in gesture.flingListeners) {
                            listener.onFling(xVelocity, yVelocity)
                        }
                    }
                }
                if (gesture.velocityTracker != null) {
                    gesture.velocityTracker!!.recycle()
                    gesture.velocityTracker = null
                }
                gesture.handler.removeCallbacks(gesture.longPressRunnable)
                // A tap needs a gesture that never had a second pointer and never left the slop
                // region.
                if (!gesture.hasMultiPointer) {
                    for (listener in gesture.tapUpListeners) {
                        if (gesture.alwaysInTapRegion) {
                            listener.onTap(gesture.currentDownEvent!!, gesture.currentUpEvent!!)
                        }
                    }
                }
                for (listener in gesture.dragListeners.toList()) {
                    if (listener.isActive) {
                        listener.onDragEnd(gesture.currentDownEvent!!, gesture.currentUpEvent!!)
                        listener.isActive = false
                    }
                    // hasStarted is cleared for every drag listener, active or not, so each can
                    // start again in the next gesture.
                    listener.hasStarted = false
                }
                // onSingleTapUp reaches every tap listener on each lift, whether or not the
                // gesture was a tap.
                for (listener in gesture.tapGestureListeners.toList()) {
                    listener.onSingleTapUp(gesture.currentDownEvent!!, gesture.currentUpEvent!!)
                    listener.isActive = false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // The value is the last focus minus the current one, so it is positive when the
                // fingers move left or up.
                val scrollX = gesture.lastFocusX - focus.x
                val scrollY = gesture.lastFocusY - focus.y
                // Slop is measured from downFocus, which pointer down and up also reset. A drag
                // can therefore begin after a pointer change.
                if (gesture.stillDown) {
                    val deltaX = (focus.x - gesture.downFocusX).toInt()
                    val deltaY = (focus.y - gesture.downFocusY).toInt()
                    if (deltaY * deltaY + deltaX * deltaX > gesture.touchSlopSquare) {
                        val matching = gesture.dragListeners.filter { it.matchesPointerCount(event.pointerCount) }
                        for (listener in matching) {
                            if (!listener.startImmediately && !listener.hasStarted) {
                                listener.onDragStart(gesture.currentDownEvent!!)
                                listener.isActive = true
                                listener.hasStarted = true
                            }
                        }
                        // Once past the slop, the gesture can no longer end as a tap.
                        gesture.alwaysInTapRegion = false
                    }
                }
                val matching = gesture.dragListeners.filter { it.matchesPointerCount(event.pointerCount) }
                for (listener in matching) {
                    if (listener.isActive) {
                        listener.onDrag(gesture.currentDownEvent!!, event, scrollX, scrollY)
                    }
                }
                gesture.lastFocusX = focus.x
                gesture.lastFocusY = focus.y
                // scaleFactor stays 1 unless the two pointers' own motions differ in angle by more
                // than 30 in calculateAngle's units. Two fingers moving together therefore pan
                // without zooming.
                if (gesture.isTwoPointerEvent(event)) {
                    var scaleFactor = 1f
                    val lastPoint0 = gesture.lastPoint0
                    val angle0 = gesture.calculateAngle(event.getX(0), event.getY(0), lastPoint0.x, lastPoint0.y)
                    val lastPoint1 = gesture.lastPoint1
                    // pointers moving in clearly different directions count as a pinch
                    if (abs(angle0 - gesture.calculateAngle(event.getX(1), event.getY(1), lastPoint1.x, lastPoint1.y)) > 30f) {
                        val previousSpan = gesture.previousSpan
                        if (previousSpan > 0f) {
                            // The factor uses the spans stored at the two earlier events; the span
                            // of this event is stored just below.
                            scaleFactor = gesture.currentSpan / previousSpan
                        }
                    }
                    gesture.previousSpan = gesture.currentSpan
                    gesture.currentSpan = gesture.calculateSpan(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    gesture.currentAngle = gesture.calculateAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    for (listener in gesture.scaleListeners.toList()) {
                        listener.onScale(scaleFactor, focus)
                    }
                    for (listener in gesture.rotateListeners.toList()) {
                        listener.onRotate(focus)
                    }
                    // a finished pinch must not start a single pointer drag
                    val singlePointer = gesture.dragListeners.filter { it.matchesPointerCount(1) && !it.hasStarted }
                    for (listener in singlePointer) {
                        listener.hasStarted = true
                    }
                    gesture.lastPoint0.set(event.getX(0), event.getY(0))
                    gesture.lastPoint1.set(event.getX(1), event.getY(1))
                }
            }

            // Ends every active listener without onDragEnd or taps, and drops the long press and
            // the tracker.
            MotionEvent.ACTION_CANCEL -> {
                for (listener in gesture.dragListeners.filter { it.isActive }) {
                    listener.onCancel()
                    listener.isActive = false
                    listener.hasStarted = false
                }
                for (listener in gesture.longPressListeners.filter { it.isActive }) {
                    listener.isActive = false
                }
                for (listener in gesture.tapGestureListeners.filter { it.isActive }) {
                    listener.onCancel()
                    listener.isActive = false
                }
                gesture.handler.removeCallbacks(gesture.longPressRunnable)
                gesture.velocityTracker!!.recycle()
                gesture.velocityTracker = null
                gesture.alwaysInTapRegion = false
                gesture.stillDown = false
            }

            // Resetting the focus keeps the jump in mean position from counting as a scroll.
            // Flings and long presses are ruled out once a second pointer joins.
            MotionEvent.ACTION_POINTER_DOWN -> {
                gesture.lastFocusX = focus.x
                gesture.downFocusX = focus.x
                gesture.lastFocusY = focus.y
                gesture.downFocusY = focus.y
                gesture.flingEnabled = false
                gesture.handler.removeCallbacks(gesture.longPressRunnable)
                gesture.hasMultiPointer = true
                for (listener in gesture.dragListeners.toList()) {
                    // Active listeners whose pointer range excludes the new count are cancelled.
                    // Listeners that now match start, as PanListener does at two pointers.
                    if (listener.isActive && !listener.matchesPointerCount(event.pointerCount)) {
                        listener.onCancel()
                        listener.isActive = false
                        continue
                    }
                    if (!listener.isActive && listener.matchesPointerCount(event.pointerCount) && !listener.hasStarted) {
                        listener.onDragStart(gesture.currentDownEvent!!)
                        listener.isActive = true
                        listener.hasStarted = true
                    }
                }
                for (listener in gesture.tapGestureListeners.toList()) {
                    listener.onPointerDown(event)
                }
                if (gesture.isTwoPointerEvent(event)) {
                    gesture.currentSpan = gesture.calculateSpan(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    gesture.currentAngle = gesture.calculateAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    // previousSpan equals currentSpan here, so the first two-pointer move gives a
                    // factor of 1.
                    gesture.previousSpan = gesture.currentSpan
                    gesture.lastPoint0.set(event.getX(0), event.getY(0))
                    gesture.lastPoint1.set(event.getX(1), event.getY(1))
                }
            }

            // The focus is reset so the remaining pointers continue without a jump.
            MotionEvent.ACTION_POINTER_UP -> {
                gesture.lastFocusX = focus.x
                gesture.downFocusX = focus.x
                gesture.lastFocusY = focus.y
                gesture.downFocusY = focus.y
                gesture.velocityTracker!!.computeCurrentVelocity(1000, gesture.maximumFlingVelocity)
                val upIndex = event.actionIndex
                val pointerId = event.getPointerId(upIndex)
                val xVelocity = gesture.velocityTracker!!.getXVelocity(pointerId)
                val yVelocity = gesture.velocityTracker!!.getYVelocity(pointerId)
                // drop the velocity when a remaining pointer moves against the lifted one
                for (i in 0 until event.pointerCount) {
                    if (i != upIndex) {
                        val otherId = event.getPointerId(i)
                        val dotX = gesture.velocityTracker!!.getXVelocity(otherId) * xVelocity
                        if (gesture.velocityTracker!!.getYVelocity(otherId) * yVelocity + dotX < 0f) {
                            gesture.velocityTracker!!.clear()
                            break
                        }
                    }
                }
                // event.pointerCount still includes the lifting pointer in this action.
                val stopped = gesture.dragListeners.filter { it.isActive && !it.matchesPointerCount(event.pointerCount) }
                for (listener in stopped) {
                    listener.onCancel()
                    listener.isActive = false
                }
                for (listener in gesture.tapGestureListeners.toList()) {
                    listener.onPointerUp(event)
                }
                if (gesture.isTwoPointerEvent(event)) {
                    gesture.currentSpan = gesture.calculateSpan(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    gesture.currentAngle = gesture.calculateAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    gesture.previousSpan = gesture.currentSpan
                    gesture.lastPoint0.set(event.getX(0), event.getY(0))
                    gesture.lastPoint1.set(event.getX(1), event.getY(1))
                }
                return true
            }
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Queued on the GL thread because frameView's GL state is used there.
     */
    fun setGLBackground(bitmap: Bitmap?) {
        eglProvider.glThread.queueEvent {
            imageLayer.frameView.setGLBackgroundBitmap(bitmap)
        }
    }

    /**
     * Each side setter updates canvasPadding and then reruns onUpdateBounds, which animates the
     * content into the new padded bounds.
     */
    var canvasPaddingLeft: Float
        get() = canvasPadding.left
        set(value) {
            canvasPadding.left = value
            onUpdateBounds()
        }

    var canvasPaddingTop: Float
        get() = canvasPadding.top
        set(value) {
            canvasPadding.top = value
            onUpdateBounds()
        }

    var canvasPaddingRight: Float
        get() = canvasPadding.right
        set(value) {
            canvasPadding.right = value
            onUpdateBounds()
        }

    var canvasPaddingBottom: Float
        get() = canvasPadding.bottom
        set(value) {
            canvasPadding.bottom = value
            onUpdateBounds()
        }

    fun setGLBackgroundProgram(program: ShaderProgram<*, *>?) {
        eglProvider.glThread.queueEvent {
            imageLayer.frameView.glBackgroundProgram = program
        }
    }

    /**
     * Maps a view point back to canvas pixels in place: it undoes the content transform, then the
     * fit.
     */
    fun transformPoint(point: FloatArray) {
        this.contentMatrix.inverted().mapPoints(point)
        canvasInitMatrix.inverted().mapPoints(point)
    }

    /**
     * Undoes only the content transform, so the result is an offset in the fitted frame at view
     * scale. With a fit scale of 0.5, an offset of 100 is 200 canvas pixels.
     */
    fun toCanvasPoint(point: FloatArray) {
        this.contentMatrix.inverted().mapPoints(point)
        point[0] -= canvasInitFrame.left
        point[1] -= canvasInitFrame.top
    }

    fun removeSubLayer(layer: PESubLayer) {
        subLayers.remove(layer)
        removeView(layer.layerView)
    }

    /**
     * Forwards the input and texture size to each layer; note that input comes first in
     * onSizeChanged.
     */
    fun dispatchLayerUpdate(
        textureWidth: Int,
        textureHeight: Int,
        input: Int
    ) {
        subLayers.forEach {
            it.onSizeChanged(input, textureWidth, textureHeight)
        }
    }

    /**
     * updateCanvasMatrix must run first, since onUpdateBounds returns early while canvasInitFrame
     * is empty.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        containerBounds.set(0f, 0f, w.toFloat(), h.toFloat())

        updateCanvasMatrix()
        onUpdateBounds()
    }

    fun setGLBackgroundColor(value: Int) {
        imageLayer.frameView.glBackgroundColor = value
    }

    /**
     * On each lift of the last pointer, animates the content back so it fills at least
     * validCanvasBoundRatio of the padded bounds and leaves no gaps at the edges.
     */
    inner class ContentBoundsAdjuster : TapGestureListener() {
        override fun onCancel() {

        }

        override fun onSingleTapUp(
            downEvent: MotionEvent,
            upEvent: MotionEvent
        ) {
            val contentMatrix = contentMatrix
            val adjustMatrix = PEMatrix(contentMatrix)

            val frame = RectF(canvasInitFrame)
            adjustMatrix.mapRect(frame)

            val canvasBounds = containerBoundsWithPadding

            val ratioW = frame.width() / canvasBounds.width()
            val ratioH = frame.height() / canvasBounds.height()
            // A 400x200 frame in 800x800 bounds gives ratios 0.5 and 0.25. The larger, 0.5, leads
            // to a scale of 2 when validCanvasBoundRatio is 1.
            val ratio = ratioW.coerceAtLeast(ratioH)

            if (ratio < validCanvasBoundRatio) {
                val scale = validCanvasBoundRatio / ratio

                adjustMatrix.postScale(scale, scale, 0f)

                frame.set(canvasInitFrame)
                adjustMatrix.mapRect(frame)
            }

            // A narrower frame is centered. For bounds 0..800 and a frame 600 wide at left 300,
            // the offset is 100 - 300 = -200, leaving left at 100.
            if (frame.width() < canvasBounds.width()) {
                val offset =
                    (canvasBounds.width() - frame.width()) / 2 + canvasBounds.left - frame.left
                adjustMatrix.postTranslate(offset, 0f)
            } else {
                // A wider frame is pulled so it covers the bounds edge it has moved past.
                if (frame.left > canvasBounds.left) {
                    adjustMatrix.postTranslate(canvasBounds.left - frame.left, 0f)
                } else if (frame.right < canvasBounds.right) {
                    adjustMatrix.postTranslate(canvasBounds.right - frame.right, 0f)
                }
            }

            if (frame.height() < canvasBounds.height()) {
                val offset =
                    (canvasBounds.height() - frame.height()) / 2 + canvasBounds.top - frame.top
                adjustMatrix.postTranslate(0f, offset)
            } else {
                if (frame.top > canvasBounds.top) {
                    adjustMatrix.postTranslate(
                        0f, canvasBounds.top - frame.top
                    )
                } else if (frame.bottom < canvasBounds.bottom) {
                    adjustMatrix.postTranslate(
                        0f, canvasBounds.bottom - frame.bottom
                    )
                }
            }

            contentMatrix.animateTo(adjustMatrix, {
                applyContentMatrix()
            }, {
                containerBounds
            })
        }
    }

    /**
     * Zooms about the gesture focus, which is in view coordinates like contentMatrix.
     */
    inner class ScaleListener : ScaleGestureListener() {
        override fun onScale(
            scaleFactor: Float,
            focus: PointF
        ) {
            if (disableGesture) return
            contentMatrix.postScale(scaleFactor, focus.x, focus.y)
            applyContentMatrix()
        }
    }

    /**
     * Pans only with exactly two pointers. The deltas are negated because scroll is the last focus
     * minus the current one, so a move 10 to the right arrives as -10 and translates by +10.
     */
    inner class PanListener : DragGestureListener() {

        init {
            minPointers = 2
            maxPointers = 2
        }

        override fun onDrag(
            startEvent: MotionEvent,
            moveEvent: MotionEvent,
            deltaX: Float,
            deltaY: Float
        ) {
            if (disableGesture) return
            contentMatrix.postTranslate(-deltaX, -deltaY)
            applyContentMatrix()
        }

    }

}
