/*
 * Wraps a native parameter set behind nativeInstance. The no-argument constructor creates a fresh
 * native set and the Long constructor adopts an existing handle. degree and maskDegree read and
 * write straight through JNI, with no Kotlin-side copy.
 */
package com.nordadex.pixrendercore

class PEAutoRemoveBlackEyesParams : PEBaseParams {
    constructor() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) {
        nativeInstance = instance
    }

    /**
     * Returns a separate wrapper around the handle that nDeepCopy returns; withKey is forwarded
     * unchanged.
     */
    override fun deepCopy(withKey: Boolean): PEAutoRemoveBlackEyesParams {
        return PEAutoRemoveBlackEyesParams(nDeepCopy(nativeInstance, withKey))
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(autowrinkleParams: Long, withKey: Boolean): Long

    private external fun nSetDegree(autowrinkleParams: Long, value: Float)

    private external fun nGetDegree(autowrinkleParams: Long): Float

    var degree: Float
        set(value) = nSetDegree(nativeInstance, value)
        get() = nGetDegree(nativeInstance)

    private external fun nSetMaskDegree(autowrinkleParams: Long, value: Float)

    private external fun nGetMaskDegree(autowrinkleParams: Long): Float

    var maskDegree: Float
        set(value) = nSetMaskDegree(nativeInstance, value)
        get() = nGetMaskDegree(nativeInstance)
}
