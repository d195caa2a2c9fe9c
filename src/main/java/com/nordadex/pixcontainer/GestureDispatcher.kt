/*
 * Holds the state of a touch gesture in progress, one listener list per gesture kind, and geometry
 * helpers for two-pointer gestures. addListener sorts each layer into a list by its type. The
 * lists and most state fields are public, so code outside the class can read and update them.
 * calculateAngle and calculateSpan turn two pointer positions into a direction and a distance. The
 * fling and slop limits are read from the device's ViewConfiguration when the dispatcher is built.
 */
package com.nordadex.pixcontainer

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import com.google.android.exoplayer2.source.hls.LongPressTask
import java.util.LinkedList
import kotlin.math.asin
import kotlin.math.pow
import kotlin.math.sqrt

class GestureDispatcher(context: Context) {
    private var inLongPress: Boolean = false
    private var inDoubleTap: Boolean = false

    var velocityTracker: VelocityTracker? = null
    var downFocusX = 0f
    var downFocusY = 0f
    private var upX = 0f
    private var upY = 0f
    var currentDownEvent: MotionEvent? = null
    var currentUpEvent: MotionEvent? = null
    var stillDown: Boolean = false

    var maximumFlingVelocity = 2500.0f

    val focusPoint = PointF()


    var lastFocusX = 0f
    var lastFocusY = 0f

    private var pinchSpan = 0f
    private var startPoint = PointF()
    private var endPoint = PointF()
    private var moved = false
    val longPressRunnable = LongPressTask(this, 1)

    private val maxFlingVelocityLimit: Int
    val minimumFlingVelocity: Int
    val touchSlopSquare: Int
    /**
     * This is not stored: it returns touchSlopSquare, so the fling distance threshold always
     * equals the squared touch slop.
     */
    val minFlingDistanceSquare: Int
        get() = touchSlopSquare

    /**
     * Bound to the main looper, so anything posted through it runs on the main thread.
     */
    val handler: Handler
    var longPressTimeout = 0

    val dragListeners = LinkedList<DragGestureListener>()
    val rotateListeners = LinkedList<TextLayer2>()
    val flingListeners = LinkedList<StickerLayer>()
    val scaleListeners = LinkedList<ScaleGestureListener>()
    private val doubleTapListeners = LinkedList<ImageLayer>()
    val tapUpListeners = LinkedList<TapUpListener>()
    val tapGestureListeners = LinkedList<TapGestureListener>()
    val longPressListeners = LinkedList<TapGestureListener>()

    // State of the gesture in progress, kept by PECanvasContainer.onTouchEvent.
    var hasMultiPointer = false
    var alwaysInTapRegion = false
    var flingEnabled = false
    var currentSpan = 0f
    var previousSpan = 0f
    var currentAngle = 0f
    val lastPoint0 = PointF()
    val lastPoint1 = PointF()

    init {
        handler = Handler(Looper.getMainLooper())
        longPressTimeout = LONG_PRESS_TIMEOUT
        val viewConfiguration = ViewConfiguration.get(context)
        val touchSlop = viewConfiguration.scaledTouchSlop
        val doubleTapSlop = viewConfiguration.scaledTouchSlop
        val doubleTapTouchSlop = viewConfiguration.scaledDoubleTapSlop
        minimumFlingVelocity = viewConfiguration.scaledMinimumFlingVelocity
        maxFlingVelocityLimit = viewConfiguration.scaledMaximumFlingVelocity
        // Stored squared, in pixels squared; a slop of 8 px gives 64.
        touchSlopSquare = touchSlop * touchSlop
    }

    /**
     * The checks run top to bottom and the first match wins, so a layer lands in at most one list;
     * a layer that matches no branch is ignored.
     */
    fun addListener(listener: PixLayer){
        var target:Any? = null
        when{
            listener is DragGestureListener ->{
                target = dragListeners
            }
            listener is TextLayer2->{
                target = rotateListeners
            }
            listener is StickerLayer->{
                target = flingListeners
            }
            listener is ScaleGestureListener ->{
                target = scaleListeners
            }
            listener is ImageLayer ->{
                target  = doubleTapListeners
            }
            listener is TapUpListener ->{
                target = tapUpListeners
            }
            listener is TapGestureListener ->{
               target = tapGestureListeners
            }
        }

        // The unchecked cast holds because each branch picks the list whose element type the
        // listener was just tested against.
        if(target != null){
            (target as LinkedList<PixLayer>).add(listener)
        }
    }

    // Direction from (x1, y1) to (x2, y2) in degrees, clockwise from the negative y axis
    fun calculateAngle(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val x = x2 - x1
        val y = y2 - y1
        // asin(x / length) only spans -90 to 90 degrees, so the signs of x and y below pick the
        // half plane. When both deltas are 0 the division is 0/0, asin yields NaN, and the angle
        // falls back to 0.
        val angle = (asin(x / sqrt(x * x + y.toDouble() * y)) * 180 / Math.PI).toFloat()

        if (angle.isNaN()) {
            return 0f
        } else {
            // The branch order decides the axes. (0,0)->(1,0) gives asin(1) = 90 from this branch.
            // (0,0)->(1,1) gives -45 + 180 = 135, and (0,0)->(-1,1) gives 45 - 180 = -135.
            // Straight down, (0,0)->(0,1) reaches the third branch first and gives -180, not 180.
            if (x >= 0 && y <= 0) {
                return angle
            }
            if (x <= 0 && y <= 0) {
                return angle
            }

            if (x <= 0 && y >= 0) {
                return -angle - 180f
            }
            if (x >= 0 && y >= 0) {
                return -angle + 180f
            }

            return 0f
        }

    }

    /**
     * Euclidean distance, worked in Double; (0,0) to (3,4) gives 5.
     */
    fun calculateSpan(x1: Float, y1: Float, x2: Float, y2: Float): Float =
        sqrt((x2 - x1).toDouble().pow(2.0) + (y2 - y1).toDouble().pow(2.0)).toFloat()


    /**
     * True for two or more pointers, so three-finger events count as well.
     */
    fun isTwoPointerEvent(motionEvent: MotionEvent): Boolean {
        return motionEvent.pointerCount >= 2
    }


    companion object {
        /**
         * Read once from the static ViewConfiguration defaults, in milliseconds, not from the
         * per-context values used in init.
         */
        private val LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout()
        private val TAP_TIMEOUT = ViewConfiguration.getTapTimeout()
        private val DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout()
    }

}
