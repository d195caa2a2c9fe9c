/*
 * Wraps a native segmentation parameter object, held as a long handle, and exposes its settings as
 * Kotlin properties that read and write that object through PixEffectCoreLibrary string keys on
 * every access. Each constructor first fixes nativeInstance, from a fresh segmentCreate call or
 * from a handle supplied by the caller, and then builds the brush and mask wrappers from maskPart
 * lookups on that handle. deepCopy goes through the handle constructor, so a copy gets its own
 * wrappers. The gesture deliverer object is created once and refreshed from native state each time
 * it is read.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

import android.graphics.Bitmap
import android.graphics.Rect

class  PESegmentParams : PEBaseParams {
    /**
     * Creates a fresh native object. brushModel and maskModel have no initializers, so each
     * constructor must assign both, and only after nativeInstance, because the lookups read it.
     */
    constructor(){
        nativeInstance = nCreate()
        brushModel = PEBrushModel(nGetBrushModel(nativeInstance))
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    /**
     * Adopts a handle supplied by the caller, as deepCopy does, and looks the sub-model wrappers
     * up again from that handle instead of sharing another object's wrappers.
     */
    constructor(instance: Long){
        nativeInstance = instance
        brushModel = PEBrushModel(nGetBrushModel(nativeInstance))
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    /**
     * withKey goes to paramsCopy unchanged; no Kotlin-side state is copied, because the handle
     * constructor rebuilds both wrappers from the returned handle.
     */
    override fun deepCopy(withKey: Boolean): PESegmentParams {
        return PESegmentParams(nDeepCopy(nativeInstance, withKey))
    }

    fun reProcessSegment(cacheDir : String) { nReProcessSegment(nativeInstance, cacheDir) }
    /**
     * Each read makes a new native call, so keep the Bitmap in a local when it is needed more than
     * once.
     */
    val currentMaskImage : Bitmap
        get() = nGetCurrentMaskImage(nativeInstance)
    fun resetMask(bitmap: Bitmap) { nResetMask(nativeInstance, bitmap, bitmap.width, bitmap.height) }
    /**
     * Sends [left, top, width, height] rather than two corners: Rect(10, 20, 110, 70) becomes [10,
     * 20, 100, 50].
     */
    fun setSegmentCropRect(cropRect: Rect) {
        val rect = intArrayOf(cropRect.left, cropRect.top,
            cropRect.width(), cropRect.height())
        nSetSegmentCropRect(nativeInstance, rect)
    }

    /**
     * Each property pairs a getter and a setter on one string key, and that key must be spelled
     * the same in both; nothing is cached, so every read goes to native.
     */
    var minInteractDistance: Float
        get() = nGetMinInteractDistance(nativeInstance)
        set(value) = nSetMinInteractDistance(nativeInstance, value)

    var minIntersectDistance: Float
        get() = nGetMinIntersectDistance(nativeInstance)
        set(value) = nSetMinIntersectDistance(nativeInstance, value)

    var mode: Int
        get() = nGetMode(nativeInstance)
        set(value) = nSetMode(nativeInstance, value)

    var optimizeMaskGeneratePoints: Boolean
        get() = nGetOptimizeMaskGeneratePoints(nativeInstance)
        set(value) = nSetOptimizeMaskGeneratePoints(nativeInstance, value)

    var optimizeMaskMix: Boolean
        get() = nGetOptimizeMaskMix(nativeInstance)
        set(value) = nSetOptimizeMaskMix(nativeInstance, value)

    var shouldRecordSegmentData: Boolean
        get() = nGetShouldRecordSegmentData(nativeInstance)
        set(value) = nSetShouldRecordSegmentData(nativeInstance, value)

    val brushModel: PEBrushModel
    /**
     * Built once per params object; the getter rebinds this same instance rather than creating a
     * new one.
     */
    val gestureDeliver: PEGestureDeliver = PEGestureDeliver()
        get() {
            val deliverer = nGetGestureDeliver(nativeInstance)
            // On a zero handle the earlier deliverer and owner stay in place, so the returned
            // object may never have been bound.
            if (deliverer != 0L) {
                field.deliverer = deliverer
                // bind the native deliverer together with its owning params
                field.attachParams = this
            }

            return field
        }

    /**
     * The native keys are plain strings with no compile-time check, so a misspelled key is not
     * caught when the code is built.
     */
    private fun nCreate() : Long = PixEffectCoreLibrary.segmentCreate()
    private fun nDeepCopy(instance: Long, withKey: Boolean) : Long = PixEffectCoreLibrary.paramsCopy(instance, withKey)
    private fun nReProcessSegment(instance: Long, cacheDir : String) = PixEffectCoreLibrary.paramsSet(instance, "cacheDir", cacheDir)
    private fun nGetCurrentMaskImage(instance: Long) : Bitmap = PixEffectCoreLibrary.maskImage(instance, 4)
    private fun nResetMask(instance: Long, bitmap: Bitmap, width : Int, height : Int) = PixEffectCoreLibrary.maskReset(instance, bitmap)
    private fun nSetSegmentCropRect(instance: Long, rect: IntArray) = PixEffectCoreLibrary.paramsSet(instance, "cropRect", rect)
    private fun nGetMinInteractDistance(instance: Long) : Float = PixEffectCoreLibrary.paramsGet(instance, "minInteractDistance", 0f)
    private fun nSetMinInteractDistance(instance: Long, value: Float) = PixEffectCoreLibrary.paramsSet(instance, "minInteractDistance", value)
    private fun nGetMinIntersectDistance(instance: Long) : Float = PixEffectCoreLibrary.paramsGet(instance, "minIntersectDistance", 0f)
    private fun nSetMinIntersectDistance(instance: Long, value: Float) = PixEffectCoreLibrary.paramsSet(instance, "minIntersectDistance", value)
    private fun nGetMode(instance: Long) : Int = PixEffectCoreLibrary.paramsGet(instance, "mode", 0)
    private fun nSetMode(instance: Long, value: Int) = PixEffectCoreLibrary.paramsSet(instance, "mode", value)
    private fun nGetOptimizeMaskGeneratePoints(instance: Long) : Boolean = PixEffectCoreLibrary.paramsGet(instance, "optimizeMaskGeneratePoints", false)
    private fun nSetOptimizeMaskGeneratePoints(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "optimizeMaskGeneratePoints", value)
    private fun nGetOptimizeMaskMix(instance: Long) : Boolean = PixEffectCoreLibrary.paramsGet(instance, "optimizeMaskMix", false)
    private fun nSetOptimizeMaskMix(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "optimizeMaskMix", value)
    private fun nGetShouldRecordSegmentData(instance: Long) : Boolean = PixEffectCoreLibrary.paramsGet(instance, "shouldRecordSegmentData", false)
    private fun nSetShouldRecordSegmentData(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "shouldRecordSegmentData", value)
    /**
     * The brush, gesture and mask lookups all call maskPart with the handle they are given.
     */
    private fun nGetBrushModel(nativeInstance: Long): Long = PixEffectCoreLibrary.maskPart(nativeInstance)
    private fun nGetGestureDeliver(instance: Long): Long = PixEffectCoreLibrary.maskPart(instance)
    private fun nGetMaskModel(instance: Long): Long = PixEffectCoreLibrary.maskPart(instance)

    val maskModel: PEMaskModel
}
