/*
 * Wraps a native parameter set behind nativeInstance, whose one property, bundleRelativePath, is
 * read and written straight through JNI. The Long constructor adopts an existing handle.
 */
package com.nordadex.pixrendercore

class PEBackGroundInpaintingParams : PEBaseParams {
    constructor() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) {
        nativeInstance = instance
    }

    /**
     * The declared type is PEBaseParams, so callers must cast to reach bundleRelativePath,
     * although the object built here is always a PEBackGroundInpaintingParams.
     */
    override fun deepCopy(withKey: Boolean): PEBaseParams {
        return PEBackGroundInpaintingParams(nDeepCopy(nativeInstance, withKey))
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(arParams: Long, withKey: Boolean): Long

    private external fun nSetBundleRelativePath(backgroundInpaintingParams: Long, value: String)

    private external fun nGetBundleRelativePath(backgroundInpaintingParams: Long): String

    var bundleRelativePath: String
        set(value) = nSetBundleRelativePath(nativeInstance, value)
        get() = nGetBundleRelativePath(nativeInstance)
}
