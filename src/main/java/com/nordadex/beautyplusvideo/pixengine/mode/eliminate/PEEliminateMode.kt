/*
 * Runs an erase-style editing mode over a private PEFrame copy of the environment's frame, which
 * prepare builds once through environment.postAction. Touch gestures are mapped from screen to
 * canvas coordinates and forwarded to whichever EffectModeAdapter is current, as tasks posted to
 * the render thread by runOnFrame. Flows from the state holder drive the paint layer's colour,
 * brush size and cursor, the manual effect's eraser and mask, redo tasks and the choice of effect.
 * switchMode picks the manual, AI or empty effect and attaches or detaches the paint and magnifier
 * layers. After each edit, undo or redo, refreshOpState rebinds the redo and undo flows.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.eliminate

import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import com.google.android.gms.measurement.internal.BrushSize
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.pixengine.ActionFrameTask
import com.nordadex.beautyplusvideo.pixengine.BaseEffectMode
import com.nordadex.beautyplusvideo.pixengine.EffectModeAdapter
import com.nordadex.beautyplusvideo.pixengine.ModeFrameTask
import com.nordadex.beautyplusvideo.pixengine.PEEnvironment
import com.nordadex.beautyplusvideo.pixengine.SlideItem
import com.nordadex.konnect.logger.Logger
import com.nordadex.pixcontainer.sublayer.PESubLayer
import com.nordadex.pixrendercore.PEFrame
import com.nordadex.pixrendercore.PEPipeline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PEEliminateMode(peEnvironment: PEEnvironment, eliminateViewModel: PEEliminateStateHolder) : BaseEffectMode(peEnvironment) {
    /**
     * Written inside environment.postAction in prepare and read from gesture handlers, flow
     * collectors and render tasks.
     */
    @Volatile
    private var frame: PEFrame? = null

    private val stateHolder = eliminateViewModel

    // Brush size range derived from half of the screen width
    private val paintParams = run {
        // With a 1080-pixel-wide screen, the second and third SlideItem arguments come to 16.2 and
        // 64.8.
        val manager = App.context.getSystemService("window") as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels.toFloat()
        SlideItem(0.5f, 0.03f * screenWidth / 2, screenWidth * 0.12f / 2)
    }

    private val manualEffectLazy = lazy { EliminateEffectController(stateHolder) }

    /**
     * The AI effect hands back a bitmap, which is loaded into the frame on the render thread.
     */
    private val aiEffectLazy by lazy { AIEliminateEffect(stateHolder) { bitmap ->
        runOnFrame(true) { frame?.run { setupWithImageData(bitmap) } } } }

    /**
     * Used for any load state other than 0 or 1.
     */
    private val emptyEffectLazy by lazy { EliminateMode() }

    private val manualEffect by manualEffectLazy

    /**
     * Starts as the manual effect, which creates it during construction. It is replaced only by
     * switchEffect and is internal so InitFinishAction can reach it.
     */
    internal var currentEffect: EffectModeAdapter = manualEffect

    /**
     * Only release reads this array; applyLayers builds its own.
     */
    private val layerArrayLazy = lazy { arrayOf<PESubLayer>(paintLayer, magnifierLayer) }

    /**
     * Every collector runs on Main inside the state holder's scope, so each lives as long as that
     * scope.
     */
    init {
        stateHolder.scope.launch(Dispatchers.Main) {
            stateHolder.isProcessing.collect {
                paintLayer.strokeColor = if (it) stateHolder.activeStrokeColor else stateHolder.inactiveStrokeColor
                runOnFrame (true) {
                    // Always the manual effect's overlay params, even when another effect is
                    // current.
                    manualEffect.overlayMaskParams.let { params ->
                        params.brushModel.setEraser(it)
                        params.maskModel.setShowMask(it)
                        params.updateEffect()
                    }
                }
            }
        }
        stateHolder.scope.launch(Dispatchers.Main) {
            stateHolder.paintSizeFlow.collect {
                // The new value goes into paintParams before BrushSize.of reads it, so the brush
                // size is derived from the updated range.
                paintParams.value = it
                Logger.debug { "PEEliminateMode--paintSize:${BrushSize.of(paintParams)}" }
                paintLayer.setBrushSize(BrushSize.of(paintParams))
                paintLayer.layerView.invalidate()
            }
        }
        stateHolder.scope.launch(Dispatchers.Main) {
            stateHolder.isEnabled.collect {
                paintLayer.showCursor = it
            }
        }
        stateHolder.scope.launch(Dispatchers.Main) {
            stateHolder.isRedoAvailable.collect {
                environment.executor.renderThread.postWithFlag(ModeFrameTask(it, this@PEEliminateMode, frame), true)
            }
        }
        stateHolder.scope.launch(Dispatchers.Main) {
            // Each emitted load state switches effect and layers.
            stateHolder.loadState.collect { modeIndex ->
                switchMode(modeIndex)
            }
        }
    }

    /**
     * Three posts: detach, read the frame's bitmap, reattach. The coroutine resumes with null when
     * prepare has not yet built the frame.
     */
    override suspend fun exportBitmap(save: Boolean): Bitmap? = suspendCoroutine {
        runOnFrame (true) { currentEffect.onDetach() }
        environment.postAction {
            val bitmap = frame?.image?.bitmap
            it.resume(bitmap)
        }
        runOnFrame (true) { currentEffect.onAttach() }
    }

    override fun onScrollEnd(endEvent: MotionEvent) {
        // Shows loading; onProcessEnd clears it once the effect reports the point processed.
        stateHolder.postLoadingEffectValue(true)
        val arr = floatArrayOf(endEvent.x, endEvent.y)
        // Maps the point to canvas space in place; with no canvas container the raw screen point
        // is used.
        environment.canvasContainer?.transformPoint(arr)
        runOnFrame(true) {
            currentEffect.onProcessPoint(arr, ::onProcessEnd)
        }
    }

    /**
     * Gestures map as start → onPointUp, move → onPointDown, end → onProcessPoint.
     */
    override fun onScrollMove(startEvent: MotionEvent, moveEvent: MotionEvent) {
        super.onScrollMove(startEvent, moveEvent)
        val arr = floatArrayOf(moveEvent.x, moveEvent.y)
        environment.canvasContainer?.transformPoint(arr)
        runOnFrame(false) {
            currentEffect.onPointDown(arr)
        }
    }

    override fun onScrollStart(startEvent: MotionEvent) {
        val arr = floatArrayOf(startEvent.x, startEvent.y)
        // Falls back to 1 when there is no container or content matrix. Size and intensity are set
        // on the caller's thread before the task is queued.
        val scale = paintLayer.container?.contentMatrix?.scaleX ?: 1f
        // 计算当前绘制实际大小
        currentEffect.setSize(scale)
        currentEffect.setIntensity(paintLayer.getRealStrokeWidth())
        runOnFrame(true) {
            // Unlike the other handlers, the point is transformed inside the render task.
            environment.canvasContainer?.transformPoint(arr)
            currentEffect.onPointUp(arr)
        }
    }

    override fun onTap(event: MotionEvent) {
        stateHolder.postLoadingEffectValue(true)
        val arr = floatArrayOf(event.x, event.y)
        environment.canvasContainer?.transformPoint(arr)
        val scale = paintLayer.container?.contentMatrix?.scaleX ?: 1f
        // 计算当前绘制实际大小
        currentEffect.setSize(scale)
        currentEffect.setIntensity(paintLayer.getRealStrokeWidth())
        // A tap replays the whole start, move and end sequence as one render task.
        runOnFrame(true) {
            currentEffect.onPointUp(arr)
            currentEffect.onPointDown(arr)
            currentEffect.onProcessPoint(arr, ::onProcessEnd)
        }
    }

    override fun prepare(callback: ((Int, Int, Int) -> Unit)?) {
        environment.postAction {
            // Builds the frame only once. It stays null if the environment has no context or
            // frame.
            if (frame != null) return@postAction
            frame = environment.context?.let { context ->
                environment.frame?.let {
                    val cache = PEFrame(context)
                    val source = it.originImage.bitmap
                    cache.setupWithPEImage(it, it.originImage)
                    cache.setFrameOutputCallback { fbo, textureId, index -> callback?.invoke(fbo, textureId, index) }
                    cache.process()
                    cache
                }
            }
        }
        switchMode(stateHolder.loadState.value)
        // Avoids nesting the paint layer under the magnifier twice when prepare runs again.
        if (!magnifierLayer.subLayers.contains(paintLayer)) magnifierLayer.subLayers.add(paintLayer)
    }

    /**
     * Redo calls onPrepare and undo calls onCancel; both then refresh the redo and undo flows.
     */
    override fun redo() {
        runOnFrame(true) {
            currentEffect.onPrepare()
        }
        refreshOpState()
    }

    override fun release() {
        layerArrayLazy.value.forEach {
            environment.canvasContainer?.removeSubLayer(it)
        }
        environment.postAction {
            frame?.release()
        }
    }

    override fun undo() {
        runOnFrame(true) {
            currentEffect.onCancel()
        }
        refreshOpState()
    }

    override fun onBitmapChanged(bitmap: Bitmap) {
        runOnFrame(true) {
            frame?.setupWithImageData(bitmap)
        }
    }

    override fun onScrollCancel() {
        runOnFrame(true) {
            currentEffect.onReset()
        }
    }

    /**
     * The mode counts as active while the current effect reports processing.
     */
    override fun isActive(): Boolean {
        return currentEffect.isProcessing()
    }

    private fun onProcessEnd() {
        refreshOpState()
        stateHolder.postLoadingEffectValue(false)
    }

    /**
     * switchMode calls this with false first, so the layers are never added twice.
     */
    private fun applyLayers(add: Boolean) {
        arrayOf<PESubLayer>(paintLayer, magnifierLayer).forEach {
            if (add) {
                environment.canvasContainer?.addSubLayer(it)
            } else {
                environment.canvasContainer?.removeSubLayer(it)
            }
        }
    }

    private fun refreshOpState() {
        environment.postAction {
            currentEffect.bindFlows(redoFlow, undoFlow)
        }
    }

    /**
     * Captures the frame as it is at posting time, so tasks posted before prepare's action has run
     * carry null.
     */
    private fun runOnFrame(inQueue: Boolean, action: () -> Unit) {
        environment.executor.renderThread.postWithFlag(ActionFrameTask(action, frame), inQueue)
    }

    private fun switchEffect(newEffect: EffectModeAdapter) {
        // currentEffect changes at once on the caller's thread; the pipeline changes follow later
        // on the render thread.
        val oldEffect = currentEffect
        currentEffect = newEffect
        runOnFrame(true) {
            // Reloads the frame's own bitmap so the new effect starts from the current image.
            frame?.let {
                val bitmap = it.image.bitmap
                it.setupWithImageData(bitmap)
                (currentEffect as? AIEliminateEffect)?.initRedoStack(bitmap)
            }
            // Old params come off the pipeline before the new ones go on. Switching from manual to
            // AI leaves only the AI effect's params.
            oldEffect.getParams().forEach {
                frame?.pipeline?.removeParams(it)
            }
            currentEffect.getParams().forEach {
                frame?.pipeline?.let { pipeline -> PEPipeline.addParams(pipeline, it) }
            }
            currentEffect.onFinish()
        }
        refreshOpState()
    }

    /**
     * For example, mode 2 leaves both layers removed, sets enabled to false and selects the empty
     * effect.
     */
    private fun switchMode(modeIndex: Int) {
        applyLayers(false)
        enabled = false
        val newEffect = when (modeIndex) {
            0 -> {
                applyLayers(true)
                enabled = true
                manualEffect
            }
            1 -> {
                applyLayers(true)
                enabled = true
                aiEffectLazy
            }
            else ->  {
                emptyEffectLazy
            }
        }
        switchEffect(newEffect)
    }
}
