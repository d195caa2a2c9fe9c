package com.nordadex.pixrendercore

class PEBackGroundInpaintingParams : PEBaseParams {
    constructor() {
        setNativeInstance(nCreate())
    }

    constructor(instance: Long) {
        setNativeInstance(instance)
    }

    /**
     * The declared return type is PEBaseParams, so callers must cast the copy before reaching
     * bundleRelativePath.
     */
    override fun deepCopy(withKey: Boolean): PEBaseParams {
        return PEBackGroundInpaintingParams(nDeepCopy(getNativeInstance(), withKey))
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(arParams: Long, withKey: Boolean): Long

    private external fun nSetBundleRelativePath(backgroundInpaintingParams: Long, value: String)

    private external fun nGetBundleRelativePath(backgroundInpaintingParams: Long): String

    /**
     * No Kotlin field; each access reads or writes the native handle.
     */
    var bundleRelativePath: String
        set(value) = nSetBundleRelativePath(getNativeInstance(), value)
        get() = nGetBundleRelativePath(getNativeInstance())
}
