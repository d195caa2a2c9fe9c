/*
 * Sets two mask output options on a native handle through PixEffectCoreLibrary.paramsSet, naming
 * each option by a string key.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

class PEMaskOutput(instance: Long) {

    var nativeInstance = instance

    /**
     * These go through a generic paramsSet call that takes the field name as a string, unlike the
     * typed JNI wrappers in the params classes.
     */
    private fun nSetIsReverse(instance: Long, isReverse: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "maskReverse", isReverse)
    private fun nSetMaskBlurRadius(instance: Long, maskBlurRadius: Float) = PixEffectCoreLibrary.paramsSet(instance, "maskBlurRadius", maskBlurRadius)

    fun setReverse(isReverse: Boolean){
        nSetIsReverse(nativeInstance,isReverse)
    }

    fun setMaskBlurRadius(maskBlurRadius: Float){
        nSetMaskBlurRadius(nativeInstance,maskBlurRadius)
    }

}
