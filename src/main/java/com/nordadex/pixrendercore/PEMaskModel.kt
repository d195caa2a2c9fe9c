/*
 * Adapts a native mask model handle to plain setter calls, with each public method forwarding one
 * display setting (visibility, alpha, or a single red, green or blue channel) to its matching
 * PixEffectCoreLibrary function. The handle is fixed at construction and never allocated here, and
 * PEMaskOutputParams and PEMaskRelayParams obtain it from their own native objects.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

class PEMaskModel {
    val nativeInstance: Long

    constructor(instance: Long) {
        nativeInstance = instance
    }

    private fun nSetShowMask(instance: Long, isShowMask: Boolean) = PixEffectCoreLibrary.maskSetShow(instance, isShowMask)

    private fun nSetMaskAlpha(instance: Long, maskAlphaVal: Float) = PixEffectCoreLibrary.maskSetAlpha(instance, maskAlphaVal)

    private fun nSetMaskColorR(instance: Long, maskColorRVal: Float) = PixEffectCoreLibrary.maskSetRed(instance, maskColorRVal)

    private fun nSetMaskColorG(instance: Long, maskColorGVal: Float) = PixEffectCoreLibrary.maskSetGreen(instance, maskColorGVal)

    private fun nSetMaskColorB(instance: Long, maskColorBVal: Float) = PixEffectCoreLibrary.maskSetBlue(instance, maskColorBVal)


    /**
     * Only setters exist, so current values cannot be read back through this class.
     */
    fun setShowMask(isShowMask: Boolean) {
        nSetShowMask(nativeInstance, isShowMask)
    }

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
