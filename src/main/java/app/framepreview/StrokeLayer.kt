/*
 * Draws a translucent brush stroke that follows drag gestures, plus a round cursor at the touch
 * point. StrokeTouchHandler converts each touch to canvas coordinates, extends path with smoothed
 * segments and invalidates layerView, whose onDraw clips and shifts to canvasInitFrame before
 * drawStroke paints path and cursor. When a drag ends, the path is painted once into the cache
 * bitmap sized by onFrameChanged and then cleared. The stroke width is kept in canvas units by
 * dividing by the content scale.
 */
package app.framepreview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.compose.foundation.gestures.ApplicationHolder
import com.nordadex.pixcontainer.DragGestureListener
import com.nordadex.pixcontainer.PECanvasContainer
import com.nordadex.pixcontainer.sublayer.PESubLayer
import com.nordadex.pixcontainer.sublayer.SubLayer
import com.nordadex.pixcontainer.utils.BitmapCanvasHolder
import com.nordadex.pixcontainer.utils.PEMatrix
import kotlin.math.roundToInt

class StrokeLayer(context: Context) : PESubLayer(context), SubLayer {

    /**
     * 当前是否有笔刷痕迹
     */
    var showStroke = false

    /**
     * The literal exceeds the Int range, so it is a Long; toInt keeps the low 32 bits, giving an
     * ARGB color whose alpha is 0x80.
     */
    var strokeColor = 0x80FB5986.toInt()

    //画笔
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        // This is only the initial color; drawStroke reassigns strokeColor on every draw, so later
        // changes still apply.
        color = strokeColor
    }

    val path = Path()

    private var touchPoint = PointF()

    private var cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // 2dp 转为像素
        strokeWidth = (ApplicationHolder.application.resources.displayMetrics.density * 2f + 0.5f).toInt().toFloat()
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    private var brushSize = 30f

    val cache = BitmapCanvasHolder()

    override fun onAttachContainer(container: PECanvasContainer) {
        container.pixGesture.addListener(StrokeTouchHandler().apply { enabled = true })
    }

    /**
     *渲染矩阵变换
     */
    override fun applyContentMatrix(contentMatrix: PEMatrix) {
        super.applyContentMatrix(contentMatrix)
        // Reapplying the same size recomputes the paint width against the new scaleX, so the
        // stroke keeps its on-screen width while zooming. The cursor ring is divided the same way,
        // e.g. density 2 gives 4px, which becomes 2 canvas units at scaleX 2.
        setBrushSize(brushSize)
        cursorPaint.strokeWidth = (2 * ApplicationHolder.application.resources.displayMetrics.density + 0.5f).toInt() / contentMatrix.scaleX
    }

    override fun createView(): View {
        return object : View(context) {
            override fun onDraw(canvas: Canvas) {
                container?.run {
                    //裁切到图层内容区(实际屏幕内容区域)
                    canvas.clipRect(canvasInitFrame)
                    //从左上角开始
                    canvas.translate(canvasInitFrame.left, canvasInitFrame.top)
                    drawStroke(canvas)
                }
            }
        }
    }

    /**
     * 获取当前笔刷在canvas中的实际宽度
     */
    fun getRealStrokeWidth(): Float {
        // Divides by both the content scale and the initial canvas scale, each taken as 1 without
        // a container, e.g. size 30 with scales 2 and 0.5 gives 30. It uses brushSize itself,
        // while the paint width is twice that.
        return brushSize / (container?.contentMatrix?.scaleX ?: 1f) / (container?.canvasInitMatrix?.scaleX
            ?: 1f)
    }

    /**
     * 设置笔刷大小,并更新画笔宽度
     */
    fun setBrushSize(size: Float) {
        this.brushSize = size
        // Twice size in screen units, converted to canvas units, e.g. size 30 at scaleX 2 gives
        // 30; drawStroke uses half of it as the cursor radius.
        strokePaint.strokeWidth = size * 2 / (container?.contentMatrix?.scaleX ?: 1f)
    }

    @JvmField
    var showCursor = false

    /**
     * 显示笔刷颜色光标
     */
    fun setShowCursor(show: Boolean) {
        showCursor = show
        container?.run {
            // Without a container touchPoint keeps its last value; otherwise the cursor goes to
            // the centre of the padded bounds, converted in place to canvas coordinates.
            val arr = floatArrayOf(containerBoundsWithPadding.centerX(), containerBoundsWithPadding.centerY())
            toCanvasPoint(arr)
            touchPoint.set(arr[0], arr[1])
        }
        layerView.invalidate()
    }

    override fun draw(canvas: Canvas) {
        drawStroke(canvas)
    }

    override fun onFrameChanged(frame: RectF) {
        val width = frame.width().roundToInt()
        val height = frame.height().roundToInt()
        cache.run {
            // Zero or negative sizes are skipped, so the current bitmap stays.
            if (width > 0 && height > 0) {
                // A new bitmap is made only when none exists or the rounded size changed; anything
                // already painted into the cache is lost on resize.
                if (bitmap == null || (width != this.width || height != this.height)) {
                    canvas = null
                    bitmap?.let {
                        if (!it.isRecycled) {
                            it.recycle()
                            bitmap = null
                        }
                    }
                    this.width = width
                    this.height = height
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    canvas = Canvas(bitmap!!)
                }
            }
        }
    }

    /**
     * 行笔监听
     */
    inner class StrokeTouchHandler : DragGestureListener() {
        /**
         * Reused arrays that toCanvasPoint converts in place; lastPoint carries the previous
         * canvas point between calls, so onDragStart must run before onDrag.
         */
        private var lastPoint = floatArrayOf(0f, 0f)
        private var currentPoint = floatArrayOf(0f, 0f)

        override fun onDragEnd(startEvent: MotionEvent, endEvent: MotionEvent) {
            // The cursor is turned off before the commit so drawStroke does not paint it into the
            // cache.
            showCursor = false
            if (showStroke) {
                val finalCanvas = cache.canvas
                if (finalCanvas != null) {
                    drawStroke(finalCanvas)
                }
            }
            // Clearing the path removes the stroke from the layer view; only the cache keeps it.
            path.reset()
            showCursor = false
            layerView.invalidate()
        }

        override fun onDrag(startEvent: MotionEvent, moveEvent: MotionEvent, distanceX: Float, distanceY: Float) {
            currentPoint[0] = moveEvent.x
            currentPoint[1] = moveEvent.y
            container?.toCanvasPoint(currentPoint)
            touchPoint.set(currentPoint[0], currentPoint[1])
            // The previous point is the control point and the midpoint is the end, which rounds
            // corners, e.g. last (0,0) and current (10,4) end the segment at (5,2).
            path.quadTo(lastPoint[0], lastPoint[1], (lastPoint[0] + currentPoint[0]) / 2, (lastPoint[1] + currentPoint[1]) / 2)
            System.arraycopy(currentPoint, 0, lastPoint, 0, 2)
            android.util.Log.d("PaintLayer", "onMove:${lastPoint[0]},${lastPoint[1]}")
            layerView.invalidate()
        }

        override fun onCancel() {
            // Cancelling drops the path without writing it to the cache.
            path.reset()
            showCursor = false
            layerView.invalidate()
        }

        override fun onDragStart(startEvent: MotionEvent) {
            currentPoint[0] = startEvent.x
            currentPoint[1] = startEvent.y
            container?.toCanvasPoint(currentPoint)
            touchPoint.set(currentPoint[0], currentPoint[1])
            showCursor = true
            System.arraycopy(currentPoint, 0, lastPoint, 0, 2)
            path.reset()
            path.moveTo(lastPoint[0], lastPoint[1])
            layerView.invalidate()
            android.util.Log.d("PaintLayer", "onStart:${lastPoint[0]},${lastPoint[1]}")
        }


    }


    private fun drawStroke(canvas: Canvas) {
        if (showStroke) {
            strokePaint.xfermode = null
            strokePaint.color = strokeColor
            canvas.drawPath(path, strokePaint)
        }
        if (showCursor) {
            // Draws a disc in the stroke color, then a white ring of the same radius; the style
            // and color are then restored to their initial values.
            cursorPaint.style = Paint.Style.FILL
            cursorPaint.color = strokeColor
            canvas.drawCircle(touchPoint.x, touchPoint.y, strokePaint.strokeWidth / 2, cursorPaint)
            cursorPaint.style = Paint.Style.STROKE
            cursorPaint.color = Color.WHITE
            canvas.drawCircle(touchPoint.x, touchPoint.y, strokePaint.strokeWidth / 2, cursorPaint)
        }
    }
}
