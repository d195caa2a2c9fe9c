package com.nordadex.pixrendercore

/**
 * Holds a handle taken from PEBrushParams.nGetBrushModel. This class never frees it, and it keeps
 * the value it was built with.
 */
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
     * Int.MAX_VALUE (2147483647) is sent as the step count to mean no limit.
     */
    fun setUnlimitedStepCount() =
        nSetStepCount(nativeInstance, Int.MAX_VALUE)

    fun setViewScale(viewScale: Float) =
        nSetViewScale(nativeInstance, viewScale)

    private external fun nSetIsEraser(instance: Long, value: Boolean)
    private external fun nSetMaskSize(instance: Long, value: Int)
    private external fun nSetPaintSize(instance: Long, value: Float)
    private external fun nSetEraserSize(instance: Long, value: Float)
    private external fun nSetViewScale(instance: Long, value: Float)
    private external fun nSetStepCount(instance: Long, value: Int)
}
