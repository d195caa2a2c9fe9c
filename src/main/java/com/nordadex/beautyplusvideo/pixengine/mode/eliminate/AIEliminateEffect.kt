/*
 * Lets the user paint a mask over an image, sends the current image and that mask to an AI eraser
 * request, then shows and records the image it returns. Edited images are kept in a history list
 * with a cursor. onCancel moves the cursor back and onPrepare moves it forward, and each passes
 * the image it reaches to onSourceChanged. bindFlows reports whether either move is possible.
 * Every history read and write runs in a coroutine launched in the state holder's scope, and
 * onFinish sets the mask colour and brush size and prepares the brush params.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.eliminate

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.pixengine.EffectModeAdapter
import com.nordadex.beautyplusvideo.utils.DeviceLevelUtils
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import com.nordadex.pixrendercore.PEBaseParams
import com.nordadex.pixrendercore.PEBrushParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class AIEliminateEffect(
    private val eliminateViewModel: PEEliminateStateHolder,
    private val onSourceChanged: (Bitmap) -> Unit,
) : EffectModeAdapter() {

    private val brushParams = PEBrushParams()
    /**
     * Undo history of images; index points at the image now shown, and onProcessPoint uses
     * items[index] as the input for the next erase.
     */
    private val history = BoundedRecentList<Bitmap?>()

    // Clears the history and starts it again from the given source image.
    fun initRedoStack(first: Bitmap) {
        eliminateViewModel.scope.launch {
            history.items.clear()
            // -1 marks an empty history before the first image is pushed.
            history.index = -1

            history.push(first)
        }
    }

    override fun onAttach() {
    }

    override fun onPrepare() {
        eliminateViewModel.scope.launch {
            // Redo works only when entries exist past the cursor: with index 0 and 3 items the
            // cursor moves to 1. At the last entry nothing changes and the callback is skipped.
            val target = if (history.index < history.items.size - 1) {
                history.index++
                history.items[history.index]
            } else null

            target?.let {
                onSourceChanged(it)
            }
        }
    }

    override fun bindFlows(
        redo: MutableStateFlow<Boolean>?,
        undo: MutableStateFlow<Boolean>?,
    ) {
        eliminateViewModel.scope.launch {
            // With index 1 of 3 items, redo and undo are both true; a single entry at index 0
            // makes both false.
            redo?.value = history.index < history.items.size - 1
            undo?.value = history.index > 0
        }
    }

    override fun onCancel() {
        eliminateViewModel.scope.launch {
            // Undo never moves the cursor below 0, so the first image stays reachable.
            val target = if (history.index > 0) {
                history.items[--history.index]
            } else null

            target?.let(onSourceChanged)
        }
    }

    override fun onDetach() {
    }

    override fun getParams(): Array<PEBaseParams> = arrayOf(brushParams)

    override fun isProcessing(): Boolean = brushParams.getGestureDeliver().isTouching()

    override fun onReset() {
        brushParams.getGestureDeliver().touchCancel()
    }

    override fun onFinish() {
        // Turning maskColor into a Compose Color gives its red, green, blue and alpha channels as
        // separate floats.
        val maskColor = Color(eliminateViewModel.maskColor)

        brushParams.maskModel.apply {
            setMaskColorR(maskColor.red)
            setMaskColorG(maskColor.green)
            setMaskColorB(maskColor.blue)
            setMaskAlpha(maskColor.alpha)
        }

        brushParams.brushModel.apply {
            setUnlimitedStepCount()
            // Mask resolution follows the device's performance level.
            setMaskSize(
                when (eliminateViewModel.deviceLevel) {
                    DeviceLevelUtils.Level.LOW -> 400
                    DeviceLevelUtils.Level.MIDDLE -> 600
                    DeviceLevelUtils.Level.HIGH, DeviceLevelUtils.Level.V_HIGH -> 800
                }
            )
            setEraser(false)
        }

        brushParams.maskModel.setShowMask(false)
        brushParams.prepare()
        brushParams.updateEffect()
    }

    override fun onPointDown(point: FloatArray) {
        brushParams.getGestureDeliver().touchMove(point[0], point[1])
    }

    override fun onPointUp(point: FloatArray) {
        brushParams.updateEffect()
        brushParams.getGestureDeliver().touchStart(point[0], point[1])
    }

    override fun onProcessPoint(point: FloatArray, onProcessEnd: () -> Unit) {
        brushParams.getGestureDeliver().touchEnd(point[0], point[1])

        // Without a network the stroke is still ended but no request is sent, and onProcessEnd is
        // still called so the caller is not left waiting.
        if (NetworkUtil.isNetworkEnable(App.context).not()) {
            NetworkUtil.showNetworkErrorToast()
            onProcessEnd()
            return
        }

        // The mask is read before resetStatus, so this request uses the stroke just drawn.
        val maskImageData = brushParams.getMaskImage(1)
        brushParams.resetStatus()

        eliminateViewModel.scope.launch {
            val source = history.items[history.index]
            // The eraser request runs on the IO dispatcher; a null source and a null reply both
            // give a null result.
            val result = withContext(Dispatchers.IO) {
                source?.let { eliminateViewModel.requestAiEraser(it, maskImageData) }
            }

            result?.let {
                onSourceChanged(result)
                // Only a successful result is shown and added to history. A null result shows a
                // server error instead, and onProcessEnd runs in both cases.
                history.push(result)
            }

            if (result == null) {
                NetworkUtil.showServerErrorToast(App.context)
            }

            onProcessEnd()
        }
    }

    override fun setIntensity(value: Float) {
        // One value sets both the paint size and the eraser size, so the two stay equal.
        brushParams.brushModel.setPaintSize(value)
        brushParams.brushModel.setEraserSize(value)
    }

    override fun setSize(value: Float) {
        brushParams.brushModel.setViewScale(value)
    }
}
