/*
 * Drives the brush overlay used for elimination through a single PEOverlayMaskParams, which
 * getParams hands to the renderer. onFinish sets the mask colour, brush size limits and eraser
 * mode. Attach and detach only toggle mask visibility, and each of these paths ends with
 * updateEffect. Touch callbacks feed the params' gestureDeliver, whose undo and redo history also
 * backs isProcessing and the values pushed by bindFlows.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.eliminate

import androidx.compose.ui.graphics.Color
import com.nordadex.beautyplusvideo.pixengine.EffectModeAdapter
import com.nordadex.beautyplusvideo.utils.DeviceLevelUtils
import com.nordadex.pixrendercore.PEBaseParams
import com.nordadex.pixrendercore.PEEliminateParams
import com.nordadex.pixrendercore.PEOverlayMaskParams
import kotlinx.coroutines.flow.MutableStateFlow

class EliminateEffectController(
    private val eliminateViewModel: PEEliminateStateHolder,
) : EffectModeAdapter() {

    val overlayMaskParams = PEOverlayMaskParams()

    override fun onAttach() {
        // The mask is shown on attach only when the state holder already reports processing.
        this.overlayMaskParams.maskModel.setShowMask(eliminateViewModel.isProcessing.value)

        overlayMaskParams.updateEffect()
    }

    override fun onFinish() {
        // 设置绘制图层的基本属性
        val color = Color(eliminateViewModel.maskColor)
        // Compose Color channels are floats in 0..1, so the 0x80 alpha byte of maskColor reaches
        // setMaskAlpha as about 0.5.
        var colorValue = color.red
        overlayMaskParams.maskModel.setMaskColorR(colorValue)
        colorValue = color.green
        overlayMaskParams.maskModel.setMaskColorG(colorValue)
        colorValue = color.blue
        overlayMaskParams.maskModel.setMaskColorB(colorValue)
        colorValue = color.alpha
        overlayMaskParams.maskModel.setMaskAlpha(colorValue)

        val brushModel = overlayMaskParams.brushModel
        brushModel.setUnlimitedStepCount()

        // Mask resolution follows the device level: LOW gives 400, MIDDLE gives 600, and any other
        // level gives 800.
        val maskSize = when (eliminateViewModel.deviceLevel) {
            DeviceLevelUtils.Level.LOW -> 400
            DeviceLevelUtils.Level.MIDDLE -> 600
            else -> 800
        }

        brushModel.setMaskSize(maskSize)

        overlayMaskParams.jitterRange = 0.01f
        overlayMaskParams.manualEffectParams = PEEliminateParams()
        overlayMaskParams.isManualEffectMixMask = false
        // Eraser mode and mask visibility both follow the current processing flag.
        brushModel.setEraser(eliminateViewModel.isProcessing.value)
        overlayMaskParams.maskModel.setShowMask(eliminateViewModel.isProcessing.value)

        // Runs after every setter above, so the update sees the full configuration.
        overlayMaskParams.updateEffect()
    }

    override fun onDetach() {
        overlayMaskParams.maskModel.setShowMask(false)
        overlayMaskParams.updateEffect()
    }

    override fun getParams(): Array<PEBaseParams> {
        return arrayOf(overlayMaskParams)
    }

    /**
     * Reports processing whenever at least one gesture can be undone.
     */
    override fun isProcessing(): Boolean {
        return overlayMaskParams.gestureDeliver.canUndo()
    }

    override fun setIntensity(progress: Float) {
        // Paint and eraser sizes take the same progress value, so the two always stay equal.
        overlayMaskParams.brushModel.setPaintSize(progress)
        overlayMaskParams.brushModel.setEraserSize(progress)
    }

    override fun setSize(progress: Float) {
        overlayMaskParams.brushModel.setViewScale(progress)
    }

    override fun onReset() {
        overlayMaskParams.gestureDeliver.touchCancel()
    }

    override fun onProcessPoint(point: FloatArray, onProcessEnd: () -> Unit) {
        overlayMaskParams.gestureDeliver.touchEnd(point[0],point[1])
        onProcessEnd()
    }

    override fun onPointDown(point: FloatArray) {
        overlayMaskParams.gestureDeliver.touchMove(point[0],point[1])
    }

    override fun onPointUp(point: FloatArray) {
        overlayMaskParams.updateEffect()
        overlayMaskParams.gestureDeliver.touchStart(point[0],point[1])
    }

    override fun onPrepare() {
        overlayMaskParams.gestureDeliver.redo()
    }

    override fun bindFlows(isRedoAvailable: MutableStateFlow<Boolean>?, isProcessing: MutableStateFlow<Boolean>?) {
        // Takes a one-time snapshot of history availability. Null flows are skipped, and later
        // gestures do not update the flows unless this is called again.
        isRedoAvailable?.value = overlayMaskParams.gestureDeliver.canRedo()
        isProcessing?.value = overlayMaskParams.gestureDeliver.canUndo()
    }

    override fun onCancel() {
        overlayMaskParams.gestureDeliver.undo()
    }
}
