package com.nordadex.pixrendercore

/**
 * degree and laughLinePath have no Kotlin field; each access reads or writes the native handle.
 */
class PEAutoWrinkleCleanParams : PEBaseParams {
    constructor() {
        setNativeInstance(nCreate())
    }

    constructor(instance: Long) {
        setNativeInstance(instance)
    }

    /**
     * A new wrapper over a new native handle from nDeepCopy; withKey is passed through unchanged.
     */
    override fun deepCopy(withKey: Boolean): PEAutoWrinkleCleanParams {
        return PEAutoWrinkleCleanParams(nDeepCopy(getNativeInstance(), withKey))
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(autowrinkleParams: Long, withKey: Boolean): Long

    private external fun nSetDegree(autowrinkleParams: Long, value: Float)

    private external fun nGetDegree(autowrinkleParams: Long): Float

    var degree: Float
        set(value) = nSetDegree(getNativeInstance(), value)
        get() = nGetDegree(getNativeInstance())

    private external fun nSetLaughLinePath(autowrinkleParams: Long, value: String)

    private external fun nGetLaughLinePath(autowrinkleParams: Long): String

    var laughLinePath: String
        set(value) = nSetLaughLinePath(getNativeInstance(), value)
        get() = nGetLaughLinePath(getNativeInstance())
}
