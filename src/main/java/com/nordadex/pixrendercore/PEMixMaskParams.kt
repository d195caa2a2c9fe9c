/*
 * Holds native parameters that mix a max effect with a mask. Two child parameter objects are
 * attached by handle through maxEffectParams and maskParams, while brushParams wraps a brush
 * handle fetched from the native object during construction. Progress, autoBlendAlpha and the
 * flags resetMaskOnImageChange and needUpdateMaxEffectImage are stored only natively, and
 * resetAutoEffect asks native code to reset its auto effect.
 */
package com.nordadex.pixrendercore

class PEMixMaskParams : PEBaseParams {

    /**
     * The setter stores the wrapper and passes its handle, or 0L for null. The getter returns only
     * the stored wrapper, so an instance made from a handle starts with null here.
     */
    var maxEffectParams: PEBaseParams? = null
        set(value) {
            field = value
            nSetMaxEffectParams(nativeInstance, if (value == null) 0L else value.nativeInstance)
        }

    private external fun nSetMaxEffectParams(instance: Long, maxEffectParams: Long)

    var maskParams: PEBaseParams? = null
        set(value) {
            field = value
            nSetMaskParams(nativeInstance, if (value == null) 0L else value.nativeInstance)
        }

    private external fun nSetMaskParams(instance: Long, maskParams: Long)

    val brushParams: PEBrushParams

    constructor() : super() {
        nativeInstance = nCreate()
        // brushParams is obtained from the native object rather than created, so it can only be
        // fetched once nativeInstance has been assigned.
        brushParams = PEBrushParams(nGetBrushParams(nativeInstance))
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
        brushParams = PEBrushParams(nGetBrushParams(nativeInstance))
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    /**
     * In the copy, maxEffectParams and maskParams start as null because this constructor does not
     * read them back from native code.
     */
    override fun deepCopy(withKey: Boolean): PEMixMaskParams {
        return  PEMixMaskParams(nDeepCopy(nativeInstance, withKey))
    }

    var autoBlendAlpha: Float
        get() = nGetAutoBlendAlpha(nativeInstance)
        set(value) {
            nSetAutoBlendAlpha(nativeInstance, value)
        }

    private external fun nGetAutoBlendAlpha(instance: Long): Float

    private external fun nSetAutoBlendAlpha(instance: Long, autoBlendAlphaVal: Float)

    var resetMaskOnImageChange: Boolean
        get() = nGetResetMaskOnImageChange(nativeInstance)
        set(value) {
            nSetResetMaskOnImageChange(nativeInstance, value)
        }

    private external fun nGetResetMaskOnImageChange(instance: Long): Boolean

    private external fun nSetResetMaskOnImageChange(
        instance: Long,
        resetMaskOnImageChangeVal: Boolean
    )

    private external fun nGetBrushParams(instance: Long): Long

    var progress: Float
        get() = nGetProgress(nativeInstance)
        set(value) {
            nSetProgress(nativeInstance, value)
        }

    private external fun nGetProgress(instance: Long): Float

    private external fun nSetProgress(instance: Long, progressVal: Float)

    var needUpdateMaxEffectImage: Boolean
        get() = nGetNeedUpdateMaxEffectImage(nativeInstance)
        set(value) {
            nSetNeedUpdateMaxEffectImage(nativeInstance, value)
        }

    private external fun nGetNeedUpdateMaxEffectImage(instance: Long): Boolean

    private external fun nSetNeedUpdateMaxEffectImage(
        instance: Long,
        needUpdateMaxEffectImageVal: Boolean
    )

    fun resetAutoEffect(){
        nResetAutoEffect(nativeInstance)
    }

    private external fun nResetAutoEffect(instance: Long)
}
