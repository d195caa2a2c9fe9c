package com.nordadex.pixrendercore

class PEFilterGLCustomAlphaParams : PEFilterGLParams {

    /**
     * super(0L) gives the parent a zero handle, so it creates no native object of its own; this
     * assignment then stores this class's handle.
     */
    constructor() : super(0L) {
        nativeInstance = nCreate()
    }

    /**
     * The adopted handle is passed to the parent, which creates no native object for it.
     */
    constructor(instance: Long) : super(instance) {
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
