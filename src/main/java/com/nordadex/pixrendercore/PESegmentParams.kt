package com.nordadex.pixrendercore

import android.graphics.Bitmap
import android.graphics.Rect

class  PESegmentParams : PEBaseParams {
    constructor(){
        // nativeInstance has to be set first, because the brush and mask models below are fetched
        // through it.
        nativeInstance = nCreate()
        brushModel = PEBrushModel(nGetBrushModel(nativeInstance))
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    /**
     * Adopts an existing native handle without creating one, as deepCopy does. The brush and mask
     * models are looked up through this handle, so it must be assigned before them.
     */
    constructor(instance: Long){
        nativeInstance = instance
        brushModel = PEBrushModel(nGetBrushModel(nativeInstance))
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    override fun deepCopy(withKey: Boolean): PESegmentParams {
        return PESegmentParams(nDeepCopy(nativeInstance, withKey))
    }

    fun reProcessSegment(cacheDir : String) { nReProcessSegment(nativeInstance, cacheDir) }
    /**
     * No copy is kept on this side, so every read calls into native.
     */
    val currentMaskImage : Bitmap
        get() = nGetCurrentMaskImage(nativeInstance)
    /**
     * The bitmap's own width and height are passed along with it, so the size always matches the
     * pixels given.
     */
    fun resetMask(bitmap: Bitmap) { nResetMask(nativeInstance, bitmap, bitmap.width, bitmap.height) }
    /**
     * The native side receives left, top, width and height, not right and bottom. For example,
     * Rect(10, 20, 110, 70) is sent as [10, 20, 100, 50].
     */
    fun setSegmentCropRect(cropRect: Rect) {
        val rect = intArrayOf(cropRect.left, cropRect.top,
            cropRect.width(), cropRect.height())
        nSetSegmentCropRect(nativeInstance, rect)
    }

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
     * The same PEGestureDeliver object is returned on every read. Each read asks native for the
     * current handle, and when that handle is 0 the object comes back unchanged, keeping whatever
     * deliverer and params it held before.
     */
    val gestureDeliver: PEGestureDeliver = PEGestureDeliver()
        get() {
            val deliverer = nGetGestureDeliver(nativeInstance)
            if (deliverer != 0L) {
                field.deliverer = deliverer
                // bind the native deliverer together with its owning params
                field.attachParams = this
            }

            return field
        }

    private external fun nCreate() : Long
    private external fun nDeepCopy(instance: Long, withKey: Boolean) : Long
    private external fun nReProcessSegment(instance: Long, cacheDir : String)
    private external fun nGetCurrentMaskImage(instance: Long) : Bitmap
    private external fun nResetMask(instance: Long, bitmap: Bitmap, width : Int, height : Int)
    private external fun nSetSegmentCropRect(instance: Long, rect: IntArray)
    private external fun nGetMinInteractDistance(instance: Long) : Float
    private external fun nSetMinInteractDistance(instance: Long, value: Float)
    private external fun nGetMinIntersectDistance(instance: Long) : Float
    private external fun nSetMinIntersectDistance(instance: Long, value: Float)
    private external fun nGetMode(instance: Long) : Int
    private external fun nSetMode(instance: Long, value: Int)
    private external fun nGetOptimizeMaskGeneratePoints(instance: Long) : Boolean
    private external fun nSetOptimizeMaskGeneratePoints(instance: Long, value: Boolean)
    private external fun nGetOptimizeMaskMix(instance: Long) : Boolean
    private external fun nSetOptimizeMaskMix(instance: Long, value: Boolean)
    private external fun nGetShouldRecordSegmentData(instance: Long) : Boolean
    private external fun nSetShouldRecordSegmentData(instance: Long, value: Boolean)
    private external fun nGetBrushModel(nativeInstance: Long): Long
    private external fun nGetGestureDeliver(instance: Long): Long
    private external fun nGetMaskModel(instance: Long): Long

    val maskModel: PEMaskModel
}
