/*
 * Wraps a native brush handle that is supplied to it and never created here. It forwards eraser
 * state, sizes, view scale, step count and reset to PixEffectCoreLibrary brush calls on that
 * handle.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

class PEBrushModel(
    @JvmField val nativeInstance: Long
) {

    /**
     * 设置当前在橡皮檫状态
     */
    fun setEraser(eraser: Boolean) =
        nSetIsEraser(nativeInstance, eraser)

    /**
     * 设置橡皮檫粗细
     */
    fun setEraserSize(eraserSize: Float) =
        nSetEraserSize(nativeInstance, eraserSize)

    fun setMaskSize(maskSize: Int) {
        nSetMaskSize(nativeInstance, maskSize)
    }

    fun setPaintSize(paintSize: Float) =
        nSetPaintSize(nativeInstance, paintSize)

    /**
     * Int.MAX_VALUE is the only step count this class can set, since no setter takes a value from
     * the caller.
     */
    fun setUnlimitedStepCount() =
        nSetStepCount(nativeInstance, Int.MAX_VALUE)

    fun setViewScale(viewScale: Float) =
        nSetViewScale(nativeInstance, viewScale)

    /**
     * Puts the brush back to painting at view scale 1; sizes and mask size stay.
     */
    fun reset() = nReset(nativeInstance)

    private fun nReset(instance: Long) = PixEffectCoreLibrary.brushReset(instance)
    private fun nSetIsEraser(instance: Long, value: Boolean) = PixEffectCoreLibrary.brushSetEraser(instance, value)
    private fun nSetMaskSize(instance: Long, value: Int) = PixEffectCoreLibrary.brushSetMaskSize(instance, value)
    private fun nSetPaintSize(instance: Long, value: Float) = PixEffectCoreLibrary.brushSetPaintSize(instance, value)
    private fun nSetEraserSize(instance: Long, value: Float) = PixEffectCoreLibrary.brushSetEraserSize(instance, value)
    private fun nSetViewScale(instance: Long, value: Float) = PixEffectCoreLibrary.brushSetViewScale(instance, value)
    private fun nSetStepCount(instance: Long, value: Int) = PixEffectCoreLibrary.brushSetStepCount(instance, value)
}
