/*
 * Wraps native parameters that blend an auto effect and a manual effect. The two child parameter
 * objects are attached by handle, while progress and maskBlurRadius are read and written directly
 * on the native object.
 */
package com.nordadex.pixrendercore

class PEMixManualAutoParams : PEBaseParams {
    /**
     * The setter keeps the wrapper in the backing field and sends its handle natively, sending 0L
     * for null. The getter returns only that field and nothing reads a child back from native
     * code, so a wrapper built from a handle, including a deepCopy result, starts with null here.
     */
    var autoEffectParams: PEBaseParams? = null
        set(value) {
            field = value
            nSetAutoEffectParams(nativeInstance, if (value == null) 0L else value.nativeInstance)
        }

    /**
     * Follows the same pattern as autoEffectParams, storing the field first and then sending the
     * child handle, or 0L for null.
     */
    var manualEffectParams: PEBaseParams? = null
        set(value) {
            field = value
            nSetManualEffectParams(
                nativeInstance,
                if (value == null) 0L else value.nativeInstance
            )
        }


    constructor() : super() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    override fun deepCopy(withKey: Boolean): PEMixManualAutoParams {
        return PEMixManualAutoParams(nDeepCopy(nativeInstance, withKey))
    }

    private external fun nSetAutoEffectParams(instance: Long, autoEffectParams: Long)

    private external fun nSetManualEffectParams(instance: Long, manualEffectParams: Long)

    var progress: Float
        get() = nGetProgress(nativeInstance)
        set(value) {
            nSetProgress(nativeInstance, value)
        }

    private external fun nGetProgress(instance: Long): Float

    private external fun nSetProgress(instance: Long, progressVal: Float)

    var maskBlurRadius: Float
        get() = nGetMaskBlurRadius(nativeInstance)
        set(value) {
            nSetMaskBlurRadius(nativeInstance, value)
        }

    private external fun nGetMaskBlurRadius(instance: Long): Float

    private external fun nSetMaskBlurRadius(instance: Long, maskBlurRadiusVal: Float)
}
