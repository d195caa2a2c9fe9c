package com.nordadex.pixrendercore

/**
 * Wrapper over a native body-params object. The flags below live only on the native side.
 */
class PEBeautyBodyParams : PEARParams {

    /**
     * Creates a new native object. The base setter then points the mask helpers at it.
     */
    constructor() {
        nativeInstance = nCreate()
    }

    /**
     * Adopts a handle from nDeepCopy. This wrapper then frees it on release() or finalize().
     */
    internal constructor(instance: Long) {
        nativeInstance = instance
    }

    /**
     * Returns a wrapper around a separate native copy. withKey chooses whether the key is kept.
     */
    override fun deepCopy(withKey: Boolean): PEBeautyBodyParams {
        return PEBeautyBodyParams(nDeepCopy(nativeInstance, withKey))
    }

    private external fun nCreate(): Long
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    /**
     * Nine per-part flags, each read straight from native state. bodyMingValid is one of them,
     * named as it stands.
     */
    private external fun nGetBodyHeadValid(instance: Long): Boolean
    private external fun nGetBodyChestValid(instance: Long): Boolean
    private external fun nGetBodyShoulderValid(instance: Long): Boolean
    private external fun nGetBodyMingValid(instance: Long): Boolean
    private external fun nGetBodyWaistValid(instance: Long): Boolean
    private external fun nGetBodyHipValid(instance: Long): Boolean
    private external fun nGetBodyHandValid(instance: Long): Boolean
    private external fun nGetBodyFootValid(instance: Long): Boolean
    private external fun nGetBodyLegsValid(instance: Long): Boolean
    /**
     * needGetBodyValid is a separate flag from the nine part flags. It is read and written on its
     * own.
     */
    private external fun nGetNeedGetBodyValid(instance: Long): Boolean

    private external fun nSetBodyHeadValid(instance: Long, value: Boolean)
    private external fun nSetBodyChestValid(instance: Long, value: Boolean)
    private external fun nSetBodyShoulderValid(instance: Long, value: Boolean)
    private external fun nSetBodyMingValid(instance: Long, value: Boolean)
    private external fun nSetBodyWaistValid(instance: Long, value: Boolean)
    private external fun nSetBodyHipValid(instance: Long, value: Boolean)
    private external fun nSetBodyHandValid(instance: Long, value: Boolean)
    private external fun nSetBodyFootValid(instance: Long, value: Boolean)
    private external fun nSetBodyLegsValid(instance: Long, value: Boolean)
    private external fun nSetNeedGetBodyValid(instance: Long, value: Boolean)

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
