package com.nordadex.pixrendercore

/**
 * Wraps a handle taken from a parent params object through nGetMaskModel. There is no nCreate and
 * no getters, so values set here cannot be read back through this class.
 */
class PEMaskModel {
    val nativeInstance: Long

    constructor(instance: Long) {
        nativeInstance = instance
    }

    private external fun nSetShowMask(instance: Long, isShowMask: Boolean)

    private external fun nSetMaskAlpha(instance: Long, maskAlphaVal: Float)

    private external fun nSetMaskColorR(instance: Long, maskColorRVal: Float)

    private external fun nSetMaskColorG(instance: Long, maskColorGVal: Float)

    private external fun nSetMaskColorB(instance: Long, maskColorBVal: Float)


    fun setShowMask(isShowMask: Boolean) {
        nSetShowMask(nativeInstance, isShowMask)
    }

    /**
     * Each colour channel is a separate native write. Setting one leaves the others unchanged.
     */
    fun setMaskColorR(maskColorR: Float) {
        nSetMaskColorR(nativeInstance, maskColorR)
    }

    fun setMaskColorG(maskColorG: Float) {
        nSetMaskColorG(nativeInstance, maskColorG)
    }

    fun setMaskColorB(maskColorB: Float) {
        nSetMaskColorB(nativeInstance, maskColorB)
    }

    fun setMaskAlpha(maskAlpha: Float) {
        nSetMaskAlpha(nativeInstance, maskAlpha)
    }
}
