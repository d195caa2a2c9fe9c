/*
 * Connects a canvas container to the rendering environment and to the active effect mode.
 * Construction attaches the environment's executor to the container and registers drag and tap
 * listeners. These forward each gesture to currentMode only while a mode exists and is enabled.
 * setMode swaps in and prepares a new mode, and setBitmap builds a fresh render context and posts
 * frame setup to the render thread. Both send frame output back to the container as layer updates.
 * The flow setters and the capture, reset and destroy calls act only on the mode that is current
 * at call time.
 */
package com.nordadex.beautyplusvideo.pixengine

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.pixengine.mode.eliminate.PEEliminateMode
import com.nordadex.beautyplusvideo.pixengine.mode.eliminate.PEEliminateStateHolder
import com.nordadex.beautyplusvideo.pixengine.mode.segment.PESegmentMode
import com.nordadex.beautyplusvideo.pixengine.mode.segment.PESegmentStateHolder
import com.nordadex.beautyplusvideo.utils.DeviceLevelUtils
import com.nordadex.pixcontainer.DragGestureListener
import com.nordadex.pixcontainer.PECanvasContainer
import com.nordadex.pixcontainer.TapUpListener
import kotlinx.coroutines.flow.MutableStateFlow
import stateholder.GpuInfo

class PECanvasController(val canvasContainer: PECanvasContainer, context: Context) {

    /**
     * Selects a mode type; each subclass passes its state holder up as the GpuInfo, so setMode can
     * record the GPU level on it.
     */
    abstract class EffectMode(val gpuInfo: GpuInfo) {
        class EliminateListener(val peEliminateStateHolder: PEEliminateStateHolder): EffectMode(peEliminateStateHolder)
        class SegmentListener(val peSegmentStateHolder: PESegmentStateHolder): EffectMode(peSegmentStateHolder)
    }

    /**
     * Null until setMode runs; every gesture and mode call below does nothing while it is null.
     */
    var currentMode: BaseEffectMode? = null

    var environment: PEEnvironment = PEEnvironment(context)

    private val gestureListener = object : DragGestureListener() {
        override fun onCancel() {
            // A null mode makes this comparison with true evaluate to false, so the gesture is
            // dropped exactly as it is for a disabled mode; the same check guards every listener
            // here.
            if (currentMode?.enabled == true) {
                currentMode?.onScrollCancel()
            }
        }

        override fun onDrag(startEvent: MotionEvent, moveEvent: MotionEvent, dx: Float, dy: Float) {
            if (currentMode?.enabled == true) {
                currentMode?.onScrollMove(startEvent, moveEvent)
            }
        }

        override fun onDragEnd(startEvent: MotionEvent, endEvent: MotionEvent) {
            if (currentMode?.enabled == true) {
                currentMode?.onScrollEnd(endEvent)
            }
        }

        override fun onDragStart(startEvent: MotionEvent) {
            if (currentMode?.enabled == true) {
                currentMode?.onScrollStart(startEvent)
            }
        }
    }


    private val clickListener = object : TapUpListener() {
        override fun onTap(downEvent: MotionEvent, upEvent: MotionEvent) {
            // Only the up event reaches the mode; the down event is not used.
            if (currentMode?.enabled == true) {
                currentMode?.onTap(upEvent)
            }
        }
    }

    init {
        // The container receives the same executor whose render thread later runs the frame setup
        // tasks posted by setBitmap.
        canvasContainer.attachEglProvider(environment.executor)
        canvasContainer.pixGesture.addListener(gestureListener)
        canvasContainer.pixGesture.addListener(clickListener)
        // Lets modes reach the container through the shared environment.
        environment.canvasContainer = canvasContainer
    }

    fun setMode(peMode: EffectMode) {
        // The previous mode is released before its replacement is built.
        currentMode?.release()
        when (peMode) {
            is EffectMode.EliminateListener -> {
                currentMode = PEEliminateMode(environment, peMode.peEliminateStateHolder)
            }
            is EffectMode.SegmentListener -> {
                currentMode = PESegmentMode(environment, peMode.peSegmentStateHolder)
            }
        }
        val gpuLevel = DeviceLevelUtils.getGpuLevel(App.context)
        // The level is written after the new mode is constructed but before prepare, so it is in
        // place when preparation runs.
        peMode.gpuInfo.level = gpuLevel
        // Each frame output during preparation is forwarded as width, height and texture id to the
        // container's layer update.
        currentMode?.prepare { width, height, textureId ->
            canvasContainer.dispatchLayerUpdate(width, height, textureId)
        }
    }

    fun setBitmap(originBitmap: Bitmap?) {
        // A null bitmap leaves the canvas, context and frame untouched.
        originBitmap?.run {
            // Canvas dimensions follow the bitmap in pixels, so a 1080x1920 bitmap gives a
            // 1080x1920 canvas, and the matrix is recomputed after both are set.
            canvasContainer.canvasWidth = originBitmap.width
            canvasContainer.canvasHeight = originBitmap.height
            canvasContainer.updateCanvasMatrix()
            // Each call creates a new render context, and the setup task below builds its frame on
            // that context.
            environment.initContext()
            val callback: (Int, Int, Int) -> Unit =
                { width, height, textureId ->
                    canvasContainer.dispatchLayerUpdate(width, height, textureId)
                }
            environment.context?.run {
                environment.executor.renderThread.postWithFlag(
                    BitmapSetupTask(environment, this, originBitmap, callback),
                    true
                )
            }
        }
    }

    suspend fun captureBitmap(needEliminate: Boolean): Bitmap? {
        // Returns null when no mode is set; needEliminate is passed through as keepHighRes.
        return currentMode?.exportBitmap(needEliminate)
    }

    fun resetMode() {
        currentMode?.redo()
    }

    fun setRedoFlow(redoFlow: MutableStateFlow<Boolean>) {
        // Only the mode current at this moment receives the flow, so it must be set again after
        // each setMode.
        currentMode?.redoFlow = redoFlow
    }

    fun setUndoFlow(undoFlow: MutableStateFlow<Boolean>) {
        // Follows the same rule as setRedoFlow.
        currentMode?.undoFlow = undoFlow
    }

    fun destroyMode() {
        currentMode?.undo()
    }
}
