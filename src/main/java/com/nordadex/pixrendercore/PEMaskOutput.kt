package com.nordadex.pixrendercore

/**
 * Setter-only wrapper over a caller-supplied handle. Nothing is read back from native.
 */
class PEMaskOutput(instance: Long) {

    var nativeInstance = instance

    private external fun nSetIsReverse(instance: Long, isReverse: Boolean)
    private external fun nSetMaskBlurRadius(instance: Long, maskBlurRadius: Float)

    fun setReverse(isReverse: Boolean){
        nSetIsReverse(nativeInstance,isReverse)
    }

    fun setMaskBlurRadius(maskBlurRadius: Float){
        nSetMaskBlurRadius(nativeInstance,maskBlurRadius)
    }

}
