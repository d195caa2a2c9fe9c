/*
 * Exposes the body-part flags of a native params object as Kotlin Boolean properties, plus a
 * needGetBodyValid switch. Construction either gets a handle from bodyParamsCreate or adopts one
 * passed in, and deepCopy wraps the handle that paramsCopy returns in a new instance. Each
 * property is a string-keyed paramsGet or paramsSet call on nativeInstance, so the Kotlin object
 * stores no flag values itself.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

/**
 * Wrapper over a native body-params object. Its calls go to the PixEngine stand-in (PixEffectCoreLibrary), whose body
 * params set the part flags of the body found in the processed frame.
 */
class PEBeautyBodyParams : PEARParams {

    /**
     * The superclass is built with 0L because no native object exists until nCreate runs. The real
     * handle is assigned only after the superclass constructor returns.
     */
    constructor() : super(0L) {
        nativeInstance = nCreate()
    }

    /**
     * Hands the handle to the superclass and also assigns it to nativeInstance, so the field holds
     * it whatever the superclass constructor does with its argument.
     */
    internal constructor(instance: Long) : super(instance) {
        nativeInstance = instance
    }

    /**
     * withKey goes to paramsCopy unchanged. The copy gets its own wrapper through the internal
     * constructor, and nCreate is not called.
     */
    override fun deepCopy(withKey: Boolean): PEBeautyBodyParams {
        return PEBeautyBodyParams(nDeepCopy(nativeInstance, withKey))
    }

    /**
     * Creation uses a body-specific entry point, while copying uses the generic paramsCopy that
     * PEBrushParams also calls.
     */
    private fun nCreate(): Long = PixEffectCoreLibrary.bodyParamsCreate()
    private fun nDeepCopy(instance: Long, withKey: Boolean): Long = PixEffectCoreLibrary.paramsCopy(instance, withKey)

    /**
     * Nine per-part flags, each read from the params object. bodyMingValid is one of them,
     * named as it stands.
     */
    private fun nGetBodyHeadValid(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "BodyHeadValid", false)
    /**
     * Each key string here must match the one in its setter below exactly, including case; if a
     * getter and its setter used different keys, they would read and write different entries.
     */
    private fun nGetBodyChestValid(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "BodyChestValid", false)
    private fun nGetBodyShoulderValid(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "BodyShoulderValid", false)
    private fun nGetBodyMingValid(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "BodyMingValid", false)
    private fun nGetBodyWaistValid(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "BodyWaistValid", false)
    private fun nGetBodyHipValid(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "BodyHipValid", false)
    private fun nGetBodyHandValid(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "BodyHandValid", false)
    private fun nGetBodyFootValid(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "BodyFootValid", false)
    private fun nGetBodyLegsValid(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "BodyLegsValid", false)
    /**
     * NeedGetBodyValid is read and written exactly like the part flags, and the Kotlin layer gives
     * it no extra behaviour.
     */
    private fun nGetNeedGetBodyValid(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "NeedGetBodyValid", false)

    /**
     * Each write names a single key, so setting one flag leaves the other eight unchanged on the
     * Kotlin side.
     */
    private fun nSetBodyHeadValid(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "BodyHeadValid", value)
    private fun nSetBodyChestValid(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "BodyChestValid", value)
    private fun nSetBodyShoulderValid(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "BodyShoulderValid", value)
    /**
     * The stored key is this literal string, so renaming the property leaves the key as it is.
     */
    private fun nSetBodyMingValid(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "BodyMingValid", value)
    private fun nSetBodyWaistValid(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "BodyWaistValid", value)
    private fun nSetBodyHipValid(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "BodyHipValid", value)
    private fun nSetBodyHandValid(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "BodyHandValid", value)
    private fun nSetBodyFootValid(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "BodyFootValid", value)
    private fun nSetBodyLegsValid(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "BodyLegsValid", value)
    private fun nSetNeedGetBodyValid(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "NeedGetBodyValid", value)

    /**
     * detected body
     */
    var bodyHeadValid: Boolean
        get() = nGetBodyHeadValid(nativeInstance)
        set(value) = nSetBodyHeadValid(nativeInstance, value)

    /**
     * detected body
     */
    var bodyChestValid: Boolean
        get() = nGetBodyChestValid(nativeInstance)
        set(value) = nSetBodyChestValid(nativeInstance, value)

    /**
     * detected body
     */
    var bodyShoulderValid: Boolean
        get() = nGetBodyShoulderValid(nativeInstance)
        set(value) = nSetBodyShoulderValid(nativeInstance, value)

    /**
     * detected body
     */
    var bodyMingValid: Boolean
        get() = nGetBodyMingValid(nativeInstance)
        set(value) = nSetBodyMingValid(nativeInstance, value)

    /**
     * detected body
     */
    var bodyWaistValid: Boolean
        get() = nGetBodyWaistValid(nativeInstance)
        set(value) = nSetBodyWaistValid(nativeInstance, value)


    /**
     * detected body
     */
    var bodyHipValid: Boolean
        get() = nGetBodyHipValid(nativeInstance)
        set(value) = nSetBodyHipValid(nativeInstance, value)

    /**
     * detected body
     */
    var bodyHandValid: Boolean
        get() = nGetBodyHandValid(nativeInstance)
        set(value) = nSetBodyHandValid(nativeInstance, value)

    /**
     * detected body
     */
    var bodyFootValid: Boolean
        get() = nGetBodyFootValid(nativeInstance)
        set(value) = nSetBodyFootValid(nativeInstance, value)

    /**
     * detected body
     */
    var bodyLegsValid: Boolean
        get() = nGetBodyLegsValid(nativeInstance)
        set(value) = nSetBodyLegsValid(nativeInstance, value)

    /**
     * need get body data from native
     */
    var needGetBodyValid: Boolean
        get() = nGetNeedGetBodyValid(nativeInstance)
        set(value) = nSetNeedGetBodyValid(nativeInstance, value)
}
