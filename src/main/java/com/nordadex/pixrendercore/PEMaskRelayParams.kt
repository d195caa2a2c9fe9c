/*
 * Native mask relay parameters that carry a child mask model, built the same way as in
 * PEMaskOutputParams, and also accept a bitmap as the mask image.
 */
package com.nordadex.pixrendercore

import android.graphics.Bitmap

class PEMaskRelayParams : PEBaseParams {
    val maskModel: PEMaskModel

    constructor() : super() {
        nativeInstance = nCreate()
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    private external fun nGetMaskModel(instance: Long): Long

    private external fun nSetMaskImage(instance: Long, bitmap: Bitmap, channelMode: Int)

    override fun deepCopy(withKey: Boolean): PEMaskRelayParams {
        return PEMaskRelayParams(nDeepCopy(nativeInstance, withKey))
    }

    /**
     * When channelMode is omitted it defaults to 4, and the value is passed to native code
     * unchanged.
     */
    fun setMaskImage(bitmap: Bitmap, channelMode: Int = 4) {
        nSetMaskImage(nativeInstance, bitmap, channelMode)
    }

}
