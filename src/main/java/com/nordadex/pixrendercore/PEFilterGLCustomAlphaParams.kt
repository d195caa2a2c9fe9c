package com.nordadex.pixrendercore

class PEFilterGLCustomAlphaParams : PEFilterGLParams {

    /**
     * super() first stores the parent's own native handle; this assignment replaces it, so the
     * handle kept is this class's.
     */
    constructor() : super() {
        nativeInstance = nCreate()
    }

    /**
     * The adopted handle replaces the one super() stored.
     */
    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    var alpha: Float
        get() = nGetAlpha(nativeInstance)
        set(value) {
            nSetAlpha(nativeInstance, value)
        }

    override fun deepCopy(withKey: Boolean): PEFilterGLCustomAlphaParams {
        return PEFilterGLCustomAlphaParams(nDeepCopy(nativeInstance,withKey))
    }

    private external fun nCreate(): Long
    private external fun nGetAlpha(instance: Long): Float
    private external fun nSetAlpha(instance: Long, value: Float)
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

}
