/*
 * Holds cutout settings in a native object. The mask path, alpha-channel use and update flag pass
 * straight through native getters and setters, while maskParams is also kept as a Kotlin
 * reference.
 */
package com.nordadex.pixrendercore

class PECutoutParams : PEBaseParams {
    constructor() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) {
        nativeInstance = instance
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(nativeInstance: Long, withKey: Boolean): Long

    override fun deepCopy(withKey: Boolean) = PECutoutParams(nDeepCopy(nativeInstance, withKey))

    private external fun nSetMaskParams(nativeInstance: Long, params: Long)

    /**
     * The assigned wrapper is kept in the Kotlin field and its handle is sent to native code, with
     * null sent as 0L. Reading returns the field, not a native value, so it starts as null even
     * for a wrapper built from an existing handle.
     */
    var maskParams: PEBaseParams? = null
        set(value) {
            field = value
            nSetMaskParams(nativeInstance, value?.nativeInstance ?: 0L)
        }

    private external fun nSetMaskPath(nativeInstance: Long, value: String)

    private external fun nGetMaskPath(nativeInstance: Long): String

    var maskPath: String
        get() = nGetMaskPath(nativeInstance)
        set(value) = nSetMaskPath(nativeInstance, value)

    private external fun nSetMaskUseAlphaChannel(nativeInstance: Long, value: Boolean)

    private external fun nGetMaskUseAlphaChannel(nativeInstance: Long): Boolean

    var maskUseAlphaChannel: Boolean
        get() = nGetMaskUseAlphaChannel(nativeInstance)
        set(value) = nSetMaskUseAlphaChannel(nativeInstance, value)

    private external fun nSetNeedUpdateMask(nativeInstance: Long, value: Boolean)

    private external fun nGetNeedUpdateMask(nativeInstance: Long): Boolean

    var needUpdateMask: Boolean
        get() = nGetNeedUpdateMask(nativeInstance)
        set(value) = nSetNeedUpdateMask(nativeInstance, value)
}
