/*
 * Draws a before/after compare overlay on top of an image area: a vertical divider at lineX, a
 * handle bitmap centred at (lineX, buttonY), and two rounded text labels, each clipped to its own
 * side of the divider. All geometry comes from a CompareConfig, and when it carries an imageRect,
 * drawing and dragging stay inside that rect instead of the whole view. onSizeChanged turns the
 * stored ratios into pixel positions, onTouchEvent moves those positions and writes the ratios
 * back, and onDraw reads them. A config and its bitmap must be set before anything is drawn or any
 * touch is handled.
 */
package com.renvozo.library.mtmediakit.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.renvozo.library.mtmediakit.widget.constants.GestureAction
import kotlin.math.abs

/**
 * 图片修复/重绘之前前后对比视图
 */
class RepairCompareView(context: Context) : View(context, null, 0) {
    /**
     * Finger position from the previous event; ACTION_MOVE adds only the delta since then, so the
     * divider moves by relative amounts instead of jumping to the finger. Both are zeroed on
     * up/cancel and on a down that misses the divider.
     */
    var lastTouchX: Float = 0f
    var lastTouchY: Float = 0f
    /**
     * While null, onDraw draws nothing and onTouchEvent defers to the default View handling.
     */
    var config: CompareConfig? = null

    /**
     * When true, onDraw also outlines imageRect in blue and calls invalidate every frame, so the
     * view redraws continuously.
     */
    var debug = false

    companion object {
        // 默认线条宽度
        private const val DEFAULT_LINE_STROKE_WIDTH = 5.0f
    }

    /**
     * Records what ACTION_DOWN hit: LINE drags only horizontally, BUTTON drags on both axes, NONE
     * ignores moves.
     */
    enum class TOUCH_AREA {
        NONE,
        LINE,
        BUTTON
    }

    interface GestureListener {
        fun onGestureAction(type: GestureAction)
    }

    /**
     * 对比配置
     */
    open class CompareConfig {
        // label区域高度
        var labelHeight: Float = 40.0f

        // 标签文案
        var beforeLabel: String = "修复前"
        var afterLabel: String = "修复后"

        // label组件的边距
        var labelMarginX: Float = 30.0f
        var labelMarginY: Float = 24.0f

        //label文字的 padding
        var labelPaddingX: Float = 30.0f
        var labelPaddingY: Float = 15.0f
        // 线条宽度
        var lineStrokeWidth: Float = DEFAULT_LINE_STROKE_WIDTH
        /**
         * Divider x and handle y as fractions of the view width and height, so they survive size
         * changes; 0.5 centres them.
         */
        var lineXRatio: Float = 0.5f
        var lineYRatio: Float = 0.5f
        // 触摸范围
        var touchAreaSize: Float = 120.0f
        var bitmap: Bitmap? = null
        var listener : GestureListener? = null

        // 内容显示范围
        var imageRect: RectF = RectF(-1f, -1f, -1f, -1f)

        fun hasImageRect(): Boolean {
            return !(imageRect.left == -1f || imageRect.right == -1f ||
                    imageRect.top == -1f || imageRect.bottom == -1f)
        }

        /**
         * A rect that is set but has zero or negative width or height makes drawing and touch
         * handling bail out.
         */
        fun hasValidSize(): Boolean {
            return imageRect.width() > 0 && imageRect.height() > 0
        }

    }

    /**
     * Pixel x of the divider in view coordinates; buttonY below is the pixel y of the handle
     * centre.
     */
    @get:JvmName("getLineX\$widget_release") @set:JvmName("setLineX\$widget_release") internal var lineX: Float = 0f
    @get:JvmName("getButtonY\$widget_release") @set:JvmName("setButtonY\$widget_release") internal var buttonY: Float = 0f

    interface OnLineMovedListener {
        fun onChanged()
    }

    /**
     * Notified on a down that hits, on every move while dragging, and on up or cancel.
     */
    var listener: OnLineMovedListener? = null

    /**
     * Installed on the canvas in onDraw so the scaled handle bitmap and the clipped label edges
     * are smoothed.
     */
    private val drawFilter: PaintFlagsDrawFilter =
            // 抗锯齿（位图，如 ImageView的src）
            PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Shared path, reset and rebuilt for each label clip, so no path is allocated per frame.
     */
    private val pathLazy by lazy { Path() }
    private val paintLineLazy: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            this.isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = DEFAULT_LINE_STROKE_WIDTH
        }
    }
    /**
     * Public so callers can set text size and colour; paintBgLabel below fills both label
     * backgrounds.
     */
    val paintLabel: Paint = Paint().apply {
        this.isAntiAlias = true
    }
    val paintBgLabel: Paint = Paint().apply {
        this.isAntiAlias = true
    }
    /**
     * Scratch rect reused in onDraw for the label backgrounds, the handle destination and the
     * debug outline; it is cleared and set before each use.
     */
    val textBound = RectF()
    private val fontMetricsLazy by lazy { Paint.FontMetricsInt() }

    /**
     * Kept between events so ACTION_MOVE knows what the preceding ACTION_DOWN hit.
     */
    var touchArea: TOUCH_AREA = TOUCH_AREA.NONE

    private val touchLimitLazy by lazy { RectF() }

    val path: Path
        get() = pathLazy
    val paintLine: Paint
        get() = paintLineLazy
    val fontMetricsInt: Paint.FontMetricsInt
        get() = fontMetricsLazy
    val tTouchLimitRectF: RectF
        get() = touchLimitLazy

    /**
     * Returns null when there is no config or the image rect is set but empty. Without an image
     * rect, left, top, right and bottom fall back to the full view bounds.
     */
    @get:JvmName("computeTouchLimit") val touchLimit: RectF?
        get() {
            if (null == config) {
                return null
            }
            if (config!!.hasImageRect() && !config!!.hasValidSize()) {
                return null
            }
            val left: Float = if (config!!.hasImageRect()) config!!.imageRect.left else 0f
            val top: Float = if (config!!.hasImageRect()) config!!.imageRect.top else 0f
            val right: Float = if (config!!.hasImageRect()) config!!.imageRect.right else width.toFloat()
            // Bottom comes from imageRect.bottom (or the view height) and is then capped at the
            // view height, so vertical dragging never leaves the view.
            var bottom: Float = if (config!!.hasImageRect()) config!!.imageRect.bottom else height.toFloat()

            // 限制在视图高度内
            if (bottom >= height) {
                bottom = height - 0.0f
            }
            else if ((bottom > (height - 0.0f)) && (bottom < height)) {
                bottom = height - 0.0f
            }

            // Always returns the same shared RectF, so each call overwrites the previous result.
            tTouchLimitRectF.set(left, top, right, bottom)
            return tTouchLimitRectF
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Puts the divider back in the middle for the next onSizeChanged after the view is
        // reattached.
        config?.let {
            it.lineXRatio = 0.5f
            it.lineYRatio = 0.5f
        }
    }

    private val debugPaintLazy by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLUE
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = DEFAULT_LINE_STROKE_WIDTH
        }
    }
    val debugPaint: Paint
        get() = debugPaintLazy
    /**
     * Paints in order: before-label clipped left of the divider, after-label clipped right of it,
     * then the line and the handle on top, so the handle is never covered.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (null == config) return
        // view 还没有准备好
        if (width == 0 || height == 0) {
            return
        }
        val bitmap: Bitmap = config!!.bitmap ?: return
        // 内容绘制范围数据非法
        if (config!!.hasImageRect() && !config!!.hasValidSize()) {
            return
        }
        canvas.drawFilter = drawFilter
        val w = width
        val h = height
        // bw sets the vertical extent of the left clip and of the line; bh sets where the
        // after-label's right edge goes.
        val bw = if (config!!.hasImageRect()) config!!.imageRect.height() else height.toFloat()
        val bh = if (config!!.hasImageRect()) config!!.imageRect.width() else width.toFloat()

        val left = if (config!!.hasImageRect()) config!!.imageRect.left else 0.0f
        val top = if (config!!.hasImageRect()) config!!.imageRect.top else 0.0f
        val right = if (config!!.hasImageRect()) config!!.imageRect.right else w.toFloat()
        val bottom = if (config!!.hasImageRect()) config!!.imageRect.height() + top else h.toFloat()

        // Also used below to decide whether the handle fits in the drag area.
        val lineLimit = touchLimit ?: return
        val lx = lineX
        val ly = buttonY

        val beforeLabel = config!!.beforeLabel
        val afterLabel = config!!.afterLabel
        val labelMarginX = config!!.labelMarginX
        val labelMarginY = config!!.labelMarginY
        val labelPaddingX = config!!.labelPaddingX
        val labelPaddingY = config!!.labelPaddingY

        // Full pixel width of the handle bitmap; it is halved below to get the handle's radius.
        val lHalfWidth = bitmap.width

        // >处理修复前 label
        canvas.save()
        // Clip runs from the area's left edge to lx, so when the divider passes over the label,
        // only the part left of it shows.
        val clipRectLeft = path
        clipRectLeft.reset()
        clipRectLeft.moveTo(0.0f + left, 0.0f + top)
        clipRectLeft.lineTo(lx, 0.0f + top)
        clipRectLeft.lineTo(lx, 0.0f + top + bw)
        clipRectLeft.lineTo(0.0f + left, 0.0f + top + bw)
        clipRectLeft.close()
        canvas.clipPath(path)

        val beforeWidth = paintLabel.measureText(beforeLabel)
        paintLabel.getFontMetricsInt(fontMetricsInt)
        val fontHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        // Margin offsets the box from the area corner, and padding surrounds the text. With
        // margins 30/24, padding 30/15, text width 100 and font height 40, the box spans (left+30,
        // top+24) to (left+190, top+94).
        val rectLeft = left + labelMarginX
        val rectTop = top + labelMarginY
        val rectRight = rectLeft + labelPaddingX + beforeWidth + labelPaddingX
        val rectBottom = rectTop + labelPaddingY + fontHeight + labelPaddingY
        textBound.setEmpty()
        textBound.set(rectLeft, rectTop, rectRight, rectBottom)
        canvas.drawRoundRect(textBound, 50f, 50f, paintBgLabel)
        val textX = textBound.centerX() - (beforeWidth / 2f)
        // Distance from the vertical centre to the baseline that centres the font's top-to-bottom
        // span: with top -50 and bottom 12, (62)/2 - 12 = 19, so text sits 19px below the box
        // centre. Integer division truncates.
        val offSet =
                (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom
        val textY = (rectBottom - rectTop) / 2f + offSet + rectTop
        canvas.drawText(beforeLabel, textX, textY, paintLabel)
        canvas.restore()

        // >处理修复后 label
        canvas.save()
        val clipRectRight = path
        clipRectRight.reset()

        // Right clip covers lx to the area's right edge, top to bottom.
        clipRectRight.moveTo(lx, top)
        clipRectRight.lineTo(right, top)
        clipRectRight.lineTo(right, bottom)
        clipRectRight.lineTo(lx, bottom)
        clipRectRight.close()
        canvas.clipPath(path)

        val afterWidth = paintLabel.measureText(afterLabel)
        paintLabel.getFontMetricsInt(fontMetricsInt)
        val afterFontHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        // The after-label is right-aligned, labelMarginX in from left + bh, and shares its top
        // with the before-label.
        val afterRectRight = left + bh - labelMarginX
        val afterRectLeft = afterRectRight - labelPaddingX - afterWidth - labelPaddingX
        val afterRectTop = rectTop
        val afterRectBottom = rectTop + labelPaddingY + afterFontHeight + labelPaddingY
        textBound.setEmpty()
        textBound.set(afterRectLeft, afterRectTop, afterRectRight, afterRectBottom)
        canvas.drawRoundRect(textBound, 50f, 50f, paintBgLabel)
        // draw text
        val afterTextX = textBound.centerX() - (afterWidth / 2f)
        val afterTextOffSet = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom
        val afterTextY = (afterRectBottom - afterRectTop) / 2f + afterTextOffSet + afterRectTop
        canvas.drawText(afterLabel, afterTextX, afterTextY, paintLabel)
        canvas.restore()

        // > 画线
        canvas.drawLine(lx, top, lx, top + bw, paintLine)
        textBound.setEmpty()
        // The handle is a square of side 2*rx centred on (lx, ly), and the bitmap is stretched
        // into it; an 81px-wide bitmap gives rx 40 and an 80px square. It is drawn only if the
        // drag area is larger than that square on both axes.
        val rx = (lHalfWidth / 2).toFloat()
        textBound.set(lx - rx, ly - rx, lx + rx, ly + rx)
        if (lineLimit.height() > textBound.height() && lineLimit.width() > textBound.width()) {
            canvas.drawBitmap(bitmap, null, textBound, paintLine)
        }
        // debug
        if (debug) {

            if (config!!.hasImageRect()) {
                // draw imageRect
                val imageLeft = config!!.imageRect.left
                val imageRight = config!!.imageRect.right
                val imageTop = config!!.imageRect.top
                val imageBottom = config!!.imageRect.bottom
                textBound.setEmpty()
                textBound.set(imageLeft, imageTop, imageRight, imageBottom)
                canvas.drawRect(textBound, debugPaint)
            }
            invalidate()
        }
    }

    /**
     * Turns ratios into pixels, e.g. ratio 0.5 on width 1080 gives lineX 540. It returns early
     * when the size is unchanged, so positions set by dragging are kept.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == oldw && h == oldh) {
            return
        }
        config?.let {
            lineX = it.lineXRatio * width
            buttonY = it.lineYRatio * height
        }
    }

    /**
     * When false, every event goes to the default View handling.
     */
    var enableTouch: Boolean = true
    /**
     * The return value claims the gesture; returning false on ACTION_DOWN means the view gets no
     * further events of that gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableTouch) {
            return super.onTouchEvent(event)
        }
        if (null == config) {
            return super.onTouchEvent(event)
        }

        // view 还没有准备好
        if (width == 0 || height == 0) {
            return super.onTouchEvent(event)
        }
        val bm: Bitmap = config!!.bitmap ?: return super.onTouchEvent(event)
        if (config!!.hasImageRect() && !config!!.hasValidSize() ) {
            return super.onTouchEvent(event)
        }
        val lineLimit = touchLimit ?: return super.onTouchEvent(event)
        val left = lineLimit.left
        val top = lineLimit.top
        val right = lineLimit.right
        val bottom = lineLimit.bottom
        val lHalfWidth = bm.width
        val touchAreaSize = config!!.touchAreaSize
        var dealEvent = false
        val positionX = event.x
        val positionY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // With touchAreaSize 120, lineX 540 and buttonY 900, a down at (580, 950) is
                // BUTTON, (580, 400) is LINE, and (700, 900) is NONE.
                dealEvent = if (abs(positionX - lineX) <= touchAreaSize / 2) {
                    touchArea = TOUCH_AREA.LINE
                    if (abs(positionY - buttonY) <= touchAreaSize / 2) {
                        touchArea = TOUCH_AREA.BUTTON
                    }
                    // save
                    config!!.lineXRatio = lineX / width
                    config!!.lineYRatio = buttonY / height
                    lastTouchX = positionX
                    lastTouchY = positionY

                    listener?.onChanged()
                    config!!.listener?.onGestureAction(GestureAction.Begin)

                    true
                } else {
                    // clear
                    config!!.lineXRatio = lineX / width
                    config!!.lineYRatio = buttonY / height

                    lastTouchX = 0.0f
                    lastTouchY = 0.0f
                    touchArea = TOUCH_AREA.NONE

                    false
                }
                invalidate()
            }
            // ACTION_UP and ACTION_CANCEL always report END and reset the touch state.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Ending a gesture always stores the final ratios and notifies both listeners,
                // even when no drag happened.
                dealEvent = true
                // save
                config!!.lineXRatio = lineX / width
                config!!.lineYRatio = buttonY / height

                // clear
                lastTouchX = 0.0f
                lastTouchY = 0.0f
                // 没有选中
                touchArea = TOUCH_AREA.NONE

                listener?.onChanged()
                config!!.listener?.onGestureAction(GestureAction.END)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                dealEvent = true
                if (touchArea == TOUCH_AREA.LINE || touchArea == TOUCH_AREA.BUTTON) {
                    // The finger's x delta is added to lineX, then clamped to the touchLimit's
                    // left and right edges.
                    val deltaX = positionX - lastTouchX
                    var tmp = deltaX + lineX
                    if (tmp <= left) {
                        tmp = left
                    } else if (tmp >= right) {
                        tmp = right
                    }
                    lineX = tmp

                    val deltaY = positionY - lastTouchY
                    if (touchArea == TOUCH_AREA.BUTTON) {
                        tmp = deltaY + buttonY
                        // Keeps the whole handle inside the area: with top 0, bottom 1920 and rx
                        // 40, buttonY stays within [40, 1880].
                        val rx = (lHalfWidth / 2).toFloat()
                        if (tmp <= top + rx) {
                            tmp = top + rx
                        } else if (tmp >= bottom - rx) {
                            tmp = bottom - rx
                        }
                        buttonY = tmp
                    }

                    config!!.lineXRatio = lineX / width
                    config!!.lineYRatio = buttonY / height

                    listener?.onChanged()
                    config!!.listener?.onGestureAction(GestureAction.MOVE)
                    invalidate()
                }
                // Updated even when nothing is being dragged, so a later drag does not see a stale
                // delta.
                lastTouchX = positionX
                lastTouchY = positionY
            }
        }
        return dealEvent
    }


    /**
     * Sizes the touch band to the handle bitmap's width, so a 120px icon hits within 60px. It does
     * nothing if config is null, so config must be set first.
     */
    fun setTouchAreaButton(bm: Bitmap) {
        config?.let {
            it.touchAreaSize = bm.width.toFloat()
            it.bitmap = bm
            it.touchAreaSize = bm.width.toFloat()
        }
    }
}
