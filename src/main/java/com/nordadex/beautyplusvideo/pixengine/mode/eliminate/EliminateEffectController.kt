package com.nordadex.beautyplusvideo.pixengine.mode.eliminate

import androidx.compose.ui.graphics.a0_2
import androidx.compose.ui.graphics.y_2
import com.nordadex.beautyplusvideo.pixengine.EffectModeAdapter
import com.nordadex.beautyplusvideo.utils.DeviceLevelUtils
import com.nordadex.pixrendercore.PEBaseParams
import com.nordadex.pixrendercore.PEEliminateParams
import com.nordadex.pixrendercore.PEOverlayMaskParams
import kotlinx.coroutines.flow.MutableStateFlow

class EliminateEffectController(
    private val eliminateViewModel: PEEliminateStateHolder,
) : EffectModeAdapter() {

    private val overlayMaskParams = PEOverlayMaskParams()

    override fun onAttach() {
        // Attach only syncs mask visibility; brush, color and size setup happens in onFinish.
        this.overlayMaskParams.maskModel.setEnabled(eliminateViewModel.isProcessing.value)

        overlayMaskParams.updateEffect()
    }

    override fun onFinish() {
        // 设置绘制图层的基本属性
        val color = a0_2.b(eliminateViewModel.maskColor)
        var colorValue = y_2.g(color)
        overlayMaskParams.maskModel.setRed(colorValue)
        colorValue = y_2.f(color)
        overlayMaskParams.maskModel.setGreen(colorValue)
        colorValue = y_2.d(color)
        overlayMaskParams.maskModel.setBlue(colorValue)
        colorValue = y_2.c(color)
        overlayMaskParams.maskModel.setAlpha(colorValue)

        val brushModel = overlayMaskParams.brushModel
        brushModel.setUnlimitedStepCount()

        // Brush mask size by device level: LOW 400, MIDDLE 600, any other level 800.
        val maskSize = when (eliminateViewModel.deviceLevel) {
            DeviceLevelUtils.Level.LOW -> 400
            DeviceLevelUtils.Level.MIDDLE -> 600
            else -> 800
        }

        brushModel.setMaskSize(maskSize)

        overlayMaskParams.jitterRange = 0.01f
        overlayMaskParams.manualEffectParams = PEEliminateParams()
        overlayMaskParams.manualEffectMixMask = false
        // Eraser mode and mask visibility read isProcessing once, when onFinish runs.
        brushModel.setEraser(eliminateViewModel.isProcessing.value)
        overlayMaskParams.maskModel.setEnabled(eliminateViewModel.isProcessing.value)

        overlayMaskParams.updateEffect()
    }

    override fun onDetach() {
        overlayMaskParams.maskModel.setEnabled(false)
        overlayMaskParams.updateEffect()
    }

    override fun getParams(): Array<PEBaseParams> {
        return arrayOf(overlayMaskParams)
    }

    override fun isProcessing(): Boolean {
        return overlayMaskParams.gestureDeliver.isProcessing
    }

    override fun setIntensity(progress: Float) {
        // One progress value sets both paint and eraser size, keeping the two equal.
        overlayMaskParams.brushModel.setPaintSize(progress)
        overlayMaskParams.brushModel.setEraserSize(progress)
    }

    override fun setSize(progress: Float) {
        overlayMaskParams.brushModel.setViewScale(progress)
    }

    override fun onReset() {
        overlayMaskParams.gestureDeliver.reset()
    }

    override fun onProcessPoint(point: FloatArray, onProcessEnd: () -> Unit) {
        // point needs at least two entries, x at 0 and y at 1; onProcessEnd runs right after, in
        // the same call.
        overlayMaskParams.gestureDeliver.processPoint(point[0],point[1])
        onProcessEnd()
    }

    override fun onPointDown(point: FloatArray) {
        overlayMaskParams.gestureDeliver.pointDown(point[0],point[1])
    }

    override fun onPointUp(point: FloatArray) {
        // The effect is pushed before pointUp is delivered to the gesture handler.
        overlayMaskParams.updateEffect()
        overlayMaskParams.gestureDeliver.pointUp(point[0],point[1])
    }

    override fun onPrepare() {
        overlayMaskParams.gestureDeliver.prepare()
    }

    override fun bindFlows(isRedoAvailable: MutableStateFlow<Boolean>?, isProcessing: MutableStateFlow<Boolean>?) {
        // Null flows are skipped; the values are a snapshot taken at call time.
        isRedoAvailable?.value = overlayMaskParams.gestureDeliver.canUndo()
        isProcessing?.value = overlayMaskParams.gestureDeliver.isProcessing
    }

    override fun onCancel() {
        overlayMaskParams.gestureDeliver.cancel()
    }
}
