/*
 * Maps progress to an x position and back, so touches, drawing and listener reports all share one
 * scale. A touch turns x into progress through progressAt and then goes through update. update
 * stores the value, calls every listener's onPositionChange and, only when the value changed,
 * onProgressChange, then redraws. onDraw paints the track, the optional stroke and the progress
 * fill, then each entry of drawParts in list order.
 */
package com.nordadex.uikit.seek

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * A horizontal seek bar: a track in the background colour, the part up to the progress (or from
 * the centre point, when one is set) in the progress colour, then its [drawParts]. Progress runs
 * from [minProgress] to [maxProgress]; dragging reports start, change and stop to the listeners.
 */
class XSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnProgressChangeListener {
        fun onProgressChange(progress: Int, offset: Float, fromUser: Boolean)
        fun onStartTracking(progress: Int, offset: Float) {}
        fun onStopTracking(progress: Int, offset: Float, fromUser: Boolean) {}
        fun onPositionChange(progress: Int, offset: Float, fromUser: Boolean) {}
    }

    /**
     * Listeners are called in the order they were added.
     */
    private val listeners = ArrayList<OnProgressChangeListener>()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.BLACK }
    private var enableStroke = true
    internal var enableThumbIndicator = false
        private set
    private var centerPointPercent: Float? = null

    val drawParts: MutableList<XSeekPart> = ArrayList()
    /**
     * Added first, so the default-position marks draw beneath any part added later.
     */
    val defaultPositionPart = XSeekDefaultPositionPart(this).also { drawParts.add(it) }

    /**
     * Re-clamps the current progress only while the range is valid, so a change that briefly puts
     * min above max leaves progress alone. A clamp goes through setProgress and can fire listener
     * reports with fromUser false.
     */
    var minProgress: Int = 0
        set(value) { field = value; if (minProgress <= maxProgress) setProgress(progress) }
    var maxProgress: Int = 100
        set(value) { field = value; if (minProgress <= maxProgress) setProgress(progress) }
    private var current = 0
    val progress: Int get() = current

    /**
     * Half the track thickness, since onDraw spans y - h to y + h (4 dp in all); it also serves as
     * the corner radius and the marker radius.
     */
    internal val trackHeight: Float get() = resources.displayMetrics.density * 2f
    private val sidePadding: Float get() = resources.displayMetrics.density * 16f

    /** The x of the thumb. */
    val thumbOffset: Float get() = offsetOf(progress)

    /**
     * Linear map from progress to x inside the padded track; span is at least 1 so min equal to
     * max cannot divide by zero. Example: width 1000 px at density 2 gives padding 32 and usable
     * 936, so range 0..100 and value 50 give 32 + 468 = 500.
     */
    internal fun offsetOf(value: Int): Float {
        val span = (maxProgress - minProgress).coerceAtLeast(1)
        val usable = width - 2 * sidePadding
        return sidePadding + usable * (value - minProgress) / span
    }

    /**
     * Inverse of offsetOf: x is clamped to the track, so touches past either end give min or max,
     * and usable is at least 1 px for a zero-width view. With the numbers above, x 266 gives
     * fraction 0.25 and progress 25.
     */
    private fun progressAt(x: Float): Int {
        val usable = (width - 2 * sidePadding).coerceAtLeast(1f)
        val fraction = ((x - sidePadding) / usable).coerceIn(0f, 1f)
        return (minProgress + fraction * (maxProgress - minProgress)).roundToInt()
    }

    fun setEnableStroke(enable: Boolean) { enableStroke = enable; invalidate() }
    fun setEnableThumbIndicator(enable: Boolean) { enableThumbIndicator = enable; invalidate() }
    fun setMBackgroundColor(color: Int) { trackPaint.color = color; invalidate() }
    fun setProgressColor(color: Int) { progressPaint.color = color; invalidate() }

    /** Fills from this fraction of the range (0..1) instead of from the start. */
    fun setCenterPointPercent(percent: Float) { centerPointPercent = percent; invalidate() }

    fun addOnProgressChangeListener(listener: OnProgressChangeListener) { listeners.add(listener) }

    /** Moves to [value], kept within the range, and reports it as not from the user. */
    fun setProgress(value: Int) = update(value.coerceIn(minProgress, maxProgress), fromUser = false)

    /**
     * current is set before the reports, so the offset passed is already the new one;
     * onPositionChange fires even when the value did not change.
     */
    private fun update(value: Int, fromUser: Boolean) {
        val changed = value != current
        current = value
        listeners.forEach { it.onPositionChange(progress, thumbOffset, fromUser) }
        if (changed) listeners.forEach { it.onProgressChange(progress, thumbOffset, fromUser) }
        invalidate()
    }

    /**
     * On down the parent is asked not to intercept, so drags inside a scrolling parent stay with
     * the bar. onStartTracking gets the progress before the touch moves it. Returning true keeps
     * later moves coming.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                listeners.forEach { it.onStartTracking(progress, thumbOffset) }
                update(progressAt(event.x), fromUser = true)
            }
            MotionEvent.ACTION_MOVE -> update(progressAt(event.x), fromUser = true)
            // The final position is applied before onStopTracking so the stop report carries it; a
            // cancel is handled like an up.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                update(progressAt(event.x), fromUser = true)
                listeners.forEach { it.onStopTracking(progress, thumbOffset, true) }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        val h = trackHeight
        canvas.drawRoundRect(sidePadding, y - h, width - sidePadding, y + h, h, h, trackPaint)
        if (enableStroke) canvas.drawRoundRect(sidePadding, y - h, width - sidePadding, y + h, h, h, strokePaint)
        // With a centre point, the fill runs between that fraction of the track and the thumb on
        // either side. minOf and maxOf order the edges, so a thumb left of the centre still draws.
        // Example: percent 0.5 and thumb at 200 fill from 200 to the middle.
        val start = centerPointPercent?.let { sidePadding + (width - 2 * sidePadding) * it } ?: sidePadding
        val end = thumbOffset
        canvas.drawRoundRect(minOf(start, end), y - h, maxOf(start, end), y + h, h, h, progressPaint)
        drawParts.forEach { it.draw(canvas) }
    }
}
