/*
 * Builds a brush params object whose native handle also backs a brush model, a mask model and a
 * gesture deliverer, each found by a handle lookup on nativeInstance. Both constructors set
 * nativeInstance first, because the model lookups read it, then wrap the results in PEBrushModel
 * and PEMaskModel. Mask images go through maskImage, maskReset, maskResetStatus and maskReverse,
 * and resetOnImageChange is a string-keyed flag like the base params.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

import android.graphics.Bitmap

class PEBrushParams : PEBaseParams {
    private val gestureDeliver = PEGestureDeliver()
    /**
     * The lookup runs on every call. A nonzero handle updates the single cached deliverer and
     * attaches this params to it, while 0 returns the cached object unchanged, still holding what
     * it held before.
     */
    fun getGestureDeliver(): PEGestureDeliver {
        val deliverInstance = nGetGestureDeliver(nativeInstance)
        if (deliverInstance != 0L) {
            gestureDeliver.deliverer = deliverInstance
            gestureDeliver.attachParams = this
        }
        return gestureDeliver
    }

    /**
     * Both are val and set once in the constructors. After deepCopy, the copy holds models built
     * from its own handle, not from the original's.
     */
    val brushModel: PEBrushModel
    val maskModel: PEMaskModel

    constructor() {
        nativeInstance = nCreate()
        brushModel = PEBrushModel(nGetBrushModel(nativeInstance))
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    internal constructor(instance: Long) {
        nativeInstance = instance
        brushModel = PEBrushModel(nGetBrushModel(nativeInstance))
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    override fun deepCopy(withKey: Boolean): PEBrushParams {
        return PEBrushParams(nDeepCopy(nativeInstance, withKey))
    }

    private fun nCreate(): Long = PixEffectCoreLibrary.brushParamsCreate()
    private fun nDeepCopy(instance: Long, withKey: Boolean): Long = PixEffectCoreLibrary.paramsCopy(instance, withKey)

    private fun nGetBrushModel(instance: Long): Long = PixEffectCoreLibrary.maskPart(instance)
    private fun nGetMaskModel(instance: Long): Long = PixEffectCoreLibrary.maskPart(instance)
    private fun nGetGestureDeliver(instance: Long): Long = PixEffectCoreLibrary.maskPart(instance)

    private fun nGetMaskImage(instance: Long, channelMode: Int) : Bitmap = PixEffectCoreLibrary.maskImage(instance, channelMode)
    private fun nResetMaskImage(instance: Long, bitmap: Bitmap, width: Int, height: Int, mode: Int, reverseMask: Boolean, dataAlpha: Float, channelMode: Int) = PixEffectCoreLibrary.maskReset(instance, bitmap, channelMode, reverseMask)
    private fun nResetStatus(instance: Long) = PixEffectCoreLibrary.maskResetStatus(instance)
    private fun nReverseMask(instance: Long) = PixEffectCoreLibrary.maskReverse(instance)
    private fun nGetResetOnImageChange(instance: Long) : Boolean = PixEffectCoreLibrary.paramsGet(instance, "resetOnImageChange", false)
    private fun nSetResetOnImageChange(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "resetOnImageChange", value)

    /**
     * @param channelMode mask channel RGBA
     */
    fun getMaskImage(channelMode: Int): Bitmap {
        return nGetMaskImage(nativeInstance, channelMode)
    }

    /**
     * @param mode pe scale type
     * @param channelMode mask channel RGBA
     * @param dataAlpha set mask memory alpha after decode image
     */
    fun resetMaskImage(bitmap: Bitmap, mode: Int = 0, reverseMask: Boolean = false, dataAlpha: Float = 1.0F, channelMode: Int = 4) {
        // width and height come from the bitmap rather than from the caller. The defaults are mode
        // 0, no reversal, dataAlpha 1.0 and channelMode 4.
        nResetMaskImage(nativeInstance, bitmap, bitmap.width, bitmap.height, mode, reverseMask, dataAlpha, channelMode)
    }

    /**
     * reset current status
     */
    fun resetStatus() = nResetStatus(nativeInstance)

    /**
     * reverse current mask
     */
    fun reverseMask() = nReverseMask(nativeInstance)

    /**
     * reset status when current effect's input image changes
     */
    var resetOnImageChange: Boolean
        set(value) = nSetResetOnImageChange(nativeInstance, value)
        get() = nGetResetOnImageChange(nativeInstance)
}
