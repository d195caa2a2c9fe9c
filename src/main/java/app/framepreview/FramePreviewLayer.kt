/*
 * Shows a small rounded frame that previews the part of the canvas under the user's finger,
 * rendering the container's GL texture with an overlay of sub-layers and a stroke. The gesture
 * listeners registered in onAttachContainer call show and hide according to holdMode. Each drag
 * move calls followTouch, which builds boxMatrix to centre the touched canvas point inside the
 * frame and keep the canvas edges inside it. It then combines boxMatrix with the canvasMatrix set
 * in onFrameChanged to feed contentLayer. When the finger enters the frame, the frame slides to
 * the other side; shown, rightSide and dockOffset hold this state between calls.
 */
package app.framepreview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.compose.foundation.gestures.ApplicationHolder

import com.nordadex.pixcontainer.DragGestureListener
import com.nordadex.pixcontainer.PECanvasContainer
import com.nordadex.pixcontainer.TapGestureListener
import com.nordadex.pixcontainer.calculateRegionRect
import com.nordadex.pixcontainer.sublayer.PESubLayer
import com.nordadex.pixcontainer.sublayer.SubLayer
import com.nordadex.pixcontainer.sublayer.SubLayerFrame
import com.nordadex.pixcontainer.utils.AnimatorCallbackListener
import com.nordadex.pixcontainer.utils.PEMatrix
import com.nordadex.pixcontainer.utils.RunOnEndListener
import com.nordadex.pixcontainer.utils.VisibilityAnimatorListener

import kotlin.math.roundToInt

/**
 * 砍图框预览图层
 */
class FramePreviewLayer(context: Context) : PESubLayer(context) {

    /**
     * 框架是否显示
     */
    private var shown = false

    /**
     * 框架是否在右边
     */
    private var rightSide = false

    /**
     * Horizontal shift added to framePadding to place the frame. It is 0 when docked left; when
     * docked right it is the layer width minus the frame and both paddings, e.g. 1080 - (60 * 2 +
     * 300) = 660 at density 3.
     */
    private var dockOffset = 0

    // 框架宽高
    private var frameWidth = dpToPx(100f)
    /**
     * frameRect copies these sizes once at construction, so later changes here do not resize the
     * frame.
     */
    private var frameHeight = dpToPx(100f)

    /**
     * Gap between the layer edge and the frame, applied to both translationX and translationY.
     */
    private var framePadding = dpToPx(20f)

    private var cornerRadius = dpToPx(10f)

    /**
     * FrameStrokeView reads the width and colour only once, when it builds its paint.
     */
    private var strokeWidth = dpToPx(5f)
    private var strokeColor = Color.WHITE

    /**
     * 按住模式: 按住显示框架，松开隐藏框架
     */
    private var holdMode = true

    // dp 转 px，使用应用 Context 的屏幕密度
    private fun dpToPx(dp: Float): Int {
        val resources = ApplicationHolder.application.resources
        // Adds 0.5 before truncating so the result rounds to nearest, e.g. density 2.625 * 5dp =
        // 13.125, plus 0.5 is 13.625, which becomes 13 px.
        return (resources.displayMetrics.density * dp + 0.5f).toInt()
    }

    fun hide() {
        if (!shown) {
            return
        }
        // Resets the dock to the left, so the next show starts on the left.
        rightSide = false
        dockOffset = 0

        // The listener is cleared before cancel, so a previous show or slide listener gets no
        // cancel or end callback.
        frameContainer.animate().setListener(null).cancel()
        if (frameContainer.visibility == View.VISIBLE) {
            frameContainer.visibility = View.VISIBLE
            frameContainer.animate().alpha(0F).setDuration(200).setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(VisibilityAnimatorListener(null, true, frameContainer)).start()
        }

        // shown turns false at once, so a new show can start during the fade; show cancels the
        // fade.
        shown = false
    }

    fun show(event: MotionEvent) {
        if (shown) {
            return
        }
        // Touches that map outside the canvas bounds never open the frame.
        if (!containsCanvasPoint(event.x, event.y)) {
            return
        }

        frameContainer.animate().setListener(null).cancel()
        // Matches the current dock side.
        frameContainer.translationX = dockOffset + framePadding.toFloat()
        frameContainer.translationY = framePadding.toFloat()

        // Runs before the fade-in so the first visible frame already shows the right region; it
        // may also flip the dock if the touch lands inside the frame.
        followTouch(event.x, event.y)

        frameContainer.visibility = View.VISIBLE
        frameContainer.animate().alpha(1F).setListener(RunOnEndListener(null))
            .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(200).start()

        shown = true
    }

    /**
     * Draws the container texture through frameMatrix, below strokeView inside frameContainer.
     */
    private val contentLayer = SubLayerFrame(context)
    private val frameMatrix = PEMatrix()

    /**
     * Drawn by FrameStrokeView with boxMatrix applied, above the texture content and below the
     * stroke.
     */
    val subLayers = ArrayList<SubLayer>()

    private val strokeView = FrameStrokeView(context, this)
    private val frameContainer = FrameLayout(context)

    /**
     * Frame bounds in the frame's own coordinates. They serve as the view size, the stroke
     * rectangle and the target that the canvas edges are clamped to.
     */
    private val frameRect = RectF(0f, 0f, frameWidth.toFloat(), frameHeight.toFloat())
    private val hitRect = RectF()

    override fun onAttachContainer(container: PECanvasContainer) {
        contentLayer.addRenderView(container.eglProvider.eglThread, false)
        frameContainer.visibility = View.INVISIBLE

        container.pixGesture.addListener(object : DragGestureListener() {

            // In non-hold mode the frame is hidden while dragging and shown again at the end of
            // the drag.
            override fun onDragStart(startEvent: MotionEvent) {
                if (!holdMode) {
                    hide()
                }
            }

            // In hold mode each move shows the frame inside the canvas (a no-op if already shown)
            // and hides it outside. followTouch runs in every case, so the content keeps tracking
            // while the frame is hidden.
            override fun onDrag(startEvent: MotionEvent, moveEvent: MotionEvent, distanceX: Float, distanceY: Float) {
                if (holdMode && this@FramePreviewLayer.containsCanvasPoint(moveEvent.x, moveEvent.y)) {
                    show(moveEvent)
                } else {
                    hide()
                }
                followTouch(moveEvent.x, moveEvent.y)
            }

            override fun onDragEnd(startEvent: MotionEvent, endEvent: MotionEvent) {
                if (!holdMode) {
                    show(startEvent)
                }
            }

        })

        container.pixGesture.addListener(object : TapGestureListener() {
            // In hold mode a press shows the frame, and both tap-up and long press hide it.
            override fun onShowPress(downEvent: MotionEvent) {
                if (holdMode) {
                    show(downEvent)
                }
            }

            override fun onSingleTapUp(downEvent: MotionEvent, upEvent: MotionEvent) {
                if (holdMode) {
                    hide()
                }
            }

            override fun onLongPress(downEvent: MotionEvent) {
                if (holdMode) {
                    hide()
                }
            }
        })
    }

    /**
     * Texture id and size are passed through unchanged for contentLayer to render.
     */
    override fun onSizeChanged(drawTexture: Int, drawTextureWidth: Int, drawTextureHeight: Int) {
        contentLayer.drawTexture = drawTexture
        contentLayer.drawTextureWidth = drawTextureWidth
        contentLayer.drawTextureHeight = drawTextureHeight
    }

    override fun createView(): View {
        val view = FrameLayout(context)
        frameContainer.addView(contentLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        frameContainer.addView(strokeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.addView(frameContainer, frameRect.width().roundToInt(), frameRect.height().roundToInt())
        frameContainer.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the view's current size, so the clip follows the actual layout size.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
            }
        }
        frameContainer.clipToOutline = true
        return view
    }

    private fun containsCanvasPoint(x: Float, y: Float): Boolean {
        container?.let {
            val point = floatArrayOf(x, y)
            it.transformPoint(point)
            // RectF.contains is half-open: with canvasWidth 1000, a point mapped to x = 1000 is
            // outside.
            return RectF(0f, 0f, it.canvasWidth.toFloat(), it.canvasHeight.toFloat()).contains(point[0], point[1])
        }
        return false
    }

    private val canvasMatrix = PEMatrix()
    private val boxMatrix = PEMatrix()

    override fun applyContentMatrix(contentMatrix: PEMatrix) {

    }

    /**
     * 在 [onFrameChanged] 将画布的裁剪范围映射到图层上
     */
    override fun onFrameChanged(frame: RectF) {
        container?.let {
            // canvasMatrix moves the region's origin to zero and scales it by the init-frame width
            // over the region width, e.g. 1080 / 270 = 4.
            val canvasPreviewFrame = it.canvasInitFrame.calculateRegionRect(frameRect)
            canvasMatrix.apply {
                reset()
                postTranslate(-canvasPreviewFrame.left, -canvasPreviewFrame.top)
                postScale(it.canvasInitFrame.width() / canvasPreviewFrame.width(), 0f, 0f)
            }
        }
    }

    private fun followTouch(x: Float, y: Float) {
        hitRect.set(frameRect)
        hitRect.offset(framePadding.toFloat(), framePadding.toFloat())
        // hitRect is where the frame currently sits on screen: frameRect shifted by the padding
        // and the dock offset.
        hitRect.offset(dockOffset.toFloat(), 0f)

        if (hitRect.contains(x, y)) {
            rightSide = !rightSide
            dockOffset = if (rightSide) {
                // This is the dock position for the new side; the frame slides there over 250 ms.
                layerView.width - (framePadding * 2 + frameWidth)
            } else {
                0
            }
            val newX = dockOffset + framePadding.toFloat()
            frameContainer.animate().setListener(null).cancel()
            frameContainer.animate().apply {
                translationX(newX)
                setDuration(250)
                setInterpolator(AccelerateDecelerateInterpolator())
                setListener(AnimatorCallbackListener(null, this))
            }.start()

            frameContainer.translationY = framePadding.toFloat()
        }

        // 将 (x, y) 从视图坐标映射到画布坐标
        val touchLocation = floatArrayOf(x, y)
        // Converted in place. With no container, the point stays in view coordinates.
        container?.toCanvasPoint(touchLocation)

        // 计算 canvas 的偏移
        boxMatrix.apply {
            reset()
            // Moves the touched canvas point to the frame centre, e.g. touch (400, 600) with a
            // 300x300 frame gives a translation of (-250, -450).
            postTranslate(-touchLocation[0] + frameRect.width() / 2, -touchLocation[1] + frameRect.height() / 2)

            val currScale = container?.contentMatrix?.scaleX ?: 1f
            // Scales around the frame centre by the canvas zoom, so the centred point stays put;
            // the scale is 1 without a container.
            postScale(currScale, frameRect.width() / 2, frameRect.height() / 2)

            // detect if the box out of the canvas
            // adjust the view matrix if the canvas moves out of the frame
            container?.let {
                val rect = RectF(0f, 0f, it.canvasInitFrame.width(), it.canvasInitFrame.height())

                // Maps the canvas bounds into frame coordinates.
                mapRect(rect)

                val deltaX = when {
                    // A gap on the left is closed first, so a canvas narrower than the frame
                    // aligns to its left edge, e.g. rect.left = 40 gives deltaX = -40.
                    rect.left > frameRect.left -> frameRect.left - rect.left
                    rect.right < frameRect.right -> frameRect.right - rect.right
                    else -> 0f
                }
                val deltaY = when {
                    rect.top > frameRect.top -> frameRect.top - rect.top
                    rect.bottom < frameRect.bottom -> frameRect.bottom - rect.bottom
                    else -> 0f
                }
                postTranslate(deltaX, deltaY)
            }
        }

        // frameMatrix copies canvasMatrix, post-concatenates boxMatrix and refreshes its values
        // array for contentLayer.
        contentLayer.setMatrix(frameMatrix.apply {
            setFrom(canvasMatrix)
            matrix.postConcat(boxMatrix.matrix)
            matrix.getValues(values)
        })

        // render on GL thread
        container?.eglProvider?.eglThread?.postTask()

        // draw stroke on UI thread
        strokeView.invalidate()
    }

    /**
     * Reads the layer's private fields directly, and builds its paint once.
     */
    private class FrameStrokeView(
        context: Context,
        private val layer: FramePreviewLayer
    ) : View(context) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.strokeWidth = layer.strokeWidth.toFloat()
            it.color = layer.strokeColor
            it.style = Paint.Style.STROKE
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.save()
            // Sub-layers get boxMatrix only; restore follows so that the stroke is drawn unmapped
            // in frame coordinates.
            canvas.concat(layer.boxMatrix.matrix)
            layer.subLayers.forEach {
                it.draw(canvas)
            }
            canvas.restore()
            // The stroke is centred on the frame edge, so the outline clip removes its outer half.
            canvas.drawRoundRect(layer.frameRect, layer.cornerRadius.toFloat(), layer.cornerRadius.toFloat(), paint)
        }
    }
}
