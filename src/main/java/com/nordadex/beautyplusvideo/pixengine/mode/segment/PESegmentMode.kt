/*
 * Drives brush-based segmentation editing. State-holder flows are collected on the main dispatcher
 * and forwarded to the paint layer, the GL background and one shared PESegmentParams, while touch
 * gestures are mapped into canvas coordinates and fed to the params' gesture deliverer. Changes to
 * params are queued through runOnRender together with the current frame, so params is changed on
 * the render thread. prepare builds the private PEFrame once and configures params before editing.
 * Undo, redo and each committed tap or drag then re-read undo and redo availability into the base
 * class flows.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.segment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager

import androidx.compose.ui.graphics.Color

import shader.CheckerboardProgram

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.pixengine.ActionFrameTask
import com.nordadex.beautyplusvideo.pixengine.BaseEffectMode
import com.nordadex.beautyplusvideo.pixengine.PEEnvironment
import com.nordadex.beautyplusvideo.pixengine.SlideItem
import com.nordadex.beautyplusvideo.utils.DeviceLevelUtils
import com.nordadex.pixcontainer.sublayer.PESubLayer
import com.nordadex.pixrendercore.PEFrame
import com.nordadex.pixrendercore.PESegmentParams

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class PESegmentMode(
    peEnvironment: PEEnvironment,
    segmentStateHolder: PESegmentStateHolder
) :
    BaseEffectMode(peEnvironment) {

    val stateHolder: PESegmentStateHolder = segmentStateHolder

    /**
     * Set on the environment's action queue in prepare and read by exportBitmap and runOnRender.
     * It stays null until that action has run.
     */
    @Volatile
    private var frame: PEFrame? = null

    /**
     * Lazy, so both layers are first read when release needs them.
     */
    private val layerArray: Array<out PESubLayer> by lazy {
        arrayOf(
            paintLayer,
            magnifierLayer
        )
    }

    val params = PESegmentParams()

    /**
     * A single instance reused for every slider change; the slider collector overwrites its value
     * and emits the same object again.
     */
    private val brushParams: SlideItem

    init {
        val display = (App.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val w = metrics.widthPixels.toFloat()
        // Both bounds scale with half the display width: on a 1080-pixel-wide display the second
        // and third arguments are 16.2 and 64.8.
        brushParams = SlideItem(0.5f, 0.03f * w / 2f, 0.12f * w / 2f)

        // Recomputes the GL background whenever processing or the selected colour range changes.
        // Nothing is set while the canvas container is absent.
        stateHolder.scopeWithExHandler.launch(Dispatchers.Main) {
            combine(
                stateHolder.isProcessing,
                stateHolder.selectedRange
            ) { isProcessing, range ->
                val canvasContainer = peEnvironment.canvasContainer ?: return@combine null
                // While processing, the background program is cleared with null. Otherwise a
                // checkerboard with cell size 30 alternates the two range colours.
                val prog = if (isProcessing) {
                    null
                } else CheckerboardProgram().apply {
                    shader.params.run {
                        cellSize = 30f
                        color1 = range.first
                        color2 = range.second
                    }
                    active = true
                }
                canvasContainer.setGLBackgroundProgram(prog)
            }.collect()
        }

        // The processing flag adds or removes the editing layers and toggles mask visibility.
        stateHolder.scopeWithExHandler.launch(Dispatchers.Main) {
            stateHolder.isProcessing.collect(SegmentLayerCollector(this@PESegmentMode))
        }

        stateHolder.scopeWithExHandler.launch(Dispatchers.Main) {
            stateHolder.maskBitmap
                .filterNotNull()
                .collect(MaskBitmapCollector(this@PESegmentMode))
        }

        stateHolder.scopeWithExHandler.launch(Dispatchers.Main) {
            // Packs the two flags into one code: enabled and ready give 0, ready only gives 1,
            // enabled only gives 2, neither gives 3. The stroke colour is picked from the enabled
            // flag alone.
            combine(stateHolder.isEnabled, stateHolder.isReady) { isEnabled, isReady ->
                paintLayer.strokeColor = if (isEnabled) stateHolder.activeColor else stateHolder.inactiveColor;
                when {
                    isEnabled && isReady -> 0
                    !isEnabled && isReady -> 1
                    isEnabled && !isReady -> 2
                    else -> 3
                }
            }.collect(SegmentModeCollector(this@PESegmentMode))
        }

        stateHolder.scopeWithExHandler.launch(Dispatchers.Main) {
            val collector = BrushParamsCollector(this@PESegmentMode)
            // Each slider value is written into brushParams before the collector reads it back.
            stateHolder.sliderValue.collect {
                brushParams.value = it
                collector.emit(brushParams)
            }
        }

        stateHolder.scopeWithExHandler.launch(Dispatchers.Main) {
            // The dirty flag shows or hides the paint layer's cursor.
            stateHolder.isDirty.collect(ToggleCollector(this@PESegmentMode))
        }
    }

    /**
     * Suspends until an environment action resumes it with the frame's bitmap, or with null when
     * no frame has been created. A render task posted first hides the mask so it can be left out
     * of the image. Unless keepHighRes is set, a second render task shows the mask again.
     */
    override suspend fun exportBitmap(keepHighRes: Boolean): Bitmap? {
        return suspendCoroutine { c ->
            runOnRender {
                params.maskModel.setShowMask(false)
                params.updateEffect()
            }

            environment.postAction {
                c.resume(frame?.image?.bitmap)
            }

            if (!keepHighRes) {
                runOnRender {
                    params.maskModel.setShowMask(true)
                    params.updateEffect()
                }
            }

        }
    }

    /**
     * Commits a drag. It sets the loading flag and records a modification before the touch end is
     * delivered, and the render task clears the flag after delivery.
     */
    override fun onScrollEnd(endEvent: MotionEvent) {
        stateHolder.postLoadingEffect = true
        stateHolder.recordModify()
        // transformPoint rewrites this array in place, turning view coordinates into canvas
        // coordinates before they are read back.
        val loc = floatArrayOf(endEvent.x, endEvent.y)
        runOnRender {
            environment.canvasContainer?.transformPoint(loc)
            params.gestureDeliver!!.touchEnd(loc[0], loc[1])
            stateHolder.postLoadingEffect = false
        }

        // Posted after the render task; it publishes undo and redo availability.
        refreshOpState()
    }

    /**
     * Before the touch start, brush and eraser sizes are synced to the paint layer's real stroke
     * width and the view scale to the content zoom, which is 1 without a container matrix. The
     * crop rect is set to the visible canvas area.
     */
    override fun onScrollStart(startEvent: MotionEvent) {
        val loc = floatArrayOf(startEvent.x, startEvent.y)
        runOnRender {
            params.brushModel.setViewScale(
                paintLayer.container?.contentMatrix?.scaleX ?: 1f
            )
            params.brushModel.setPaintSize(paintLayer.getRealStrokeWidth())
            params.brushModel.setEraserSize(paintLayer.getRealStrokeWidth())
            params.setSegmentCropRect(computeCropRect(this))
            params.updateEffect()
            environment.canvasContainer?.transformPoint(loc)
            params.gestureDeliver!!.touchStart(loc[0], loc[1])
        }
    }

    override fun onScrollMove(startEvent: MotionEvent, moveEvent: MotionEvent) {
        super.onScrollMove(startEvent, moveEvent)
        val loc = floatArrayOf(moveEvent.x, moveEvent.y)
        // Passes async = false to postWithFlag, unlike every other render post in this class.
        runOnRender(async = false) {
            environment.canvasContainer?.transformPoint(loc)
            params.gestureDeliver!!.touchMove(loc[0], loc[1])
        }
    }

    /**
     * Drops the stroke in progress. No modification is recorded and the undo state is not
     * refreshed.
     */
    override fun onScrollCancel() {
        runOnRender {
            params.gestureDeliver!!.touchCancel()
        }
    }

    /**
     * A tap is delivered as a zero-length stroke: start, move and end at one canvas point, after
     * the same brush and crop setup as onScrollStart. The ?. calls skip delivery when there is no
     * gesture deliverer.
     */
    override fun onTap(event: MotionEvent) {
        stateHolder.postLoadingEffect = true
        stateHolder.recordModify()
        val loc = floatArrayOf(event.x, event.y)
        runOnRender {
            params.brushModel.setViewScale(
                paintLayer.container?.contentMatrix?.scaleX ?: 1f
            )
            params.brushModel.setPaintSize(paintLayer.getRealStrokeWidth())
            params.brushModel.setEraserSize(paintLayer.getRealStrokeWidth())
            params.setSegmentCropRect(computeCropRect(this))
            params.updateEffect()

            environment.canvasContainer?.transformPoint(loc)
            params.gestureDeliver?.touchStart(loc[0], loc[1])
            params.gestureDeliver?.touchMove(loc[0], loc[1])
            params.gestureDeliver?.touchEnd(loc[0], loc[1])
            stateHolder.postLoadingEffect = false
        }

        refreshOpState()
    }

    override fun prepare(callback: ((Int, Int, Int) -> Unit)?) {
        // Creates the frame at most once. It returns without doing anything if a frame exists or
        // the context or source frame is missing. The frame's output callback passes its three
        // integers on to callback.
        environment.postAction {
            if (frame != null) return@postAction
            val context = environment.context ?: return@postAction
            val sourceFrame = environment.frame ?: return@postAction
            PEFrame(context).also {
                it.setupWithFrame(sourceFrame)
                it.setFrameOutputCallback { info1: Int, info2: Int, info3: Int ->
                    callback?.invoke(info1, info2, info3)
                }
                it.process()
                frame = it
            }
        }
        runOnRender {
            // Splits activeColor into channels for the mask tint.
            val color = Color(stateHolder.activeColor)
            params.maskModel.apply {
                setMaskColorR(color.red)
                setMaskColorG(color.green)
                setMaskColorB(color.blue)
                setMaskAlpha(color.alpha)
            }
            params.brushModel.reset()
            // The mask starts visible only while processing.
            params.maskModel.setShowMask(stateHolder.isProcessing.value)


            // Mask size depends on device level: LOW gives 400, MIDDLE gives 600 and any other
            // level gives 800.
            params.brushModel.setMaskSize(
                when (stateHolder.deviceLevel) {
                    DeviceLevelUtils.Level.LOW -> 400
                    DeviceLevelUtils.Level.MIDDLE -> 600
                    else -> 800
                }
            )


            params.minInteractDistance = 0.08f
            params.minIntersectDistance = 0.11f

            params.optimizeMaskMix = true

            // Does nothing if the frame is still null when this task runs.
            frame?.setSingleParams(params)



            // Reapplies the current mask, if there is one, after the brush reset.
            stateHolder.maskBitmap.value?.let {
                params.resetMask(it)
            }

            params.updateEffect()
        }
        refreshOpState()

        // pair magnifier layer with paint layer
        if (!magnifierLayer.subLayers.contains(paintLayer)) magnifierLayer.subLayers.add(paintLayer)
    }

    /**
     * Redoes on the render thread, then refreshes the undo and redo flows.
     */
    override fun redo() {
        runOnRender {
            params.gestureDeliver.redo()
        }
        refreshOpState()
    }

    /**
     * Detaches both editing layers, then releases the frame on the environment's action queue.
     */
    override fun release() {
        layerArray.forEach { layer ->
            environment.canvasContainer?.removeSubLayer(layer)
        }
        environment.postAction {
            frame?.release()
        }
    }

    /**
     * Undoes on the render thread, then refreshes the undo and redo flows.
     */
    override fun undo() {
        runOnRender {
            params.gestureDeliver.undo()
        }
        refreshOpState()
    }

    /**
     * Active only when there is something to undo; false when there is no gesture deliverer.
     */
    override fun isActive(): Boolean {
        return params.gestureDeliver?.canUndo() ?: false
    }

    /**
     * Two separate actions publish redo availability, then undo availability; the ?. skips a flow
     * that is null.
     */
    private fun refreshOpState() {
        environment.postAction {
            redoFlow?.value = params.gestureDeliver.canRedo()
        }
        environment.postAction {
            undoFlow?.value = params.gestureDeliver.canUndo()
        }
    }

    /**
     * Undoes every stroke on the render thread. It does nothing if the gesture deliverer is null
     * at call time.
     */
    override fun onPrepare() {
        // undo all
        params.gestureDeliver?.let { gesture ->
            runOnRender {
                while (gesture.canUndo()) {
                    gesture.undo()
                }
            }
        }
    }

    /**
     * Wraps the action with the frame as it is at posting time, so tasks posted before the frame
     * exists carry null.
     */
    fun runOnRender(async: Boolean = true, action: () -> Unit) {
        environment.executor.renderThread.postWithFlag(ActionFrameTask(action, frame), async)
    }

    companion object {
        /**
         * Maps the container's padded bounds back through the inverse content matrix and the
         * inverse initial canvas matrix, giving the visible region in canvas pixels. Returns an
         * empty Rect when there is no container.
         */
        private fun computeCropRect(mode: PESegmentMode): Rect {
            val canvasContainer = mode.environment.canvasContainer ?: return Rect()
            val sourceRect = RectF(canvasContainer.containerBoundsWithPadding)
            canvasContainer.contentMatrix.run {
                matrix.invert(invertMatrix)
                invertMatrix.mapRect(sourceRect)
            }

            val canvasInitMatrix = canvasContainer.canvasInitMatrix
            canvasInitMatrix.matrix.invert(canvasInitMatrix.invertMatrix)
            canvasInitMatrix.invertMatrix.mapRect(sourceRect)

            // Values are rounded, then clamped: a left of -3.6 becomes -4 and then 0, and a right
            // of 1085.2 on a 1080-wide canvas becomes 1080. Only the left and top are floored at
            // 0, and only the right and bottom are capped.
            return Rect().apply {
                left = sourceRect.left.roundToInt().coerceAtLeast(0)
                top = sourceRect.top.roundToInt().coerceAtLeast(0)
                right = sourceRect.right.roundToInt().coerceAtMost(canvasContainer.canvasWidth)
                bottom = sourceRect.bottom.roundToInt().coerceAtMost(canvasContainer.canvasHeight)
            }
        }
    }
}
