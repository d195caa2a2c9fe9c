package com.nordadex.pixrendercore

/**
 * alpha and imageAlpha are separate native values, each with its own getter and setter.
 */
class PEFilterGLTextureParams : PEFilterGLParams {

    constructor() : super(0L) {
        // super(0L) creates no parent native object; this class's own native object is stored.
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super(instance) {
        // The adopted handle is passed to the parent, which creates no native object for it.
        nativeInstance = instance
    }

    var alpha: Float
        get() = nGetAlpha(nativeInstance)
        set(value) {
            nSetAlpha(nativeInstance, value)
        }

    var imageAlpha: Float
        get() = nGetImageAlpha(nativeInstance)
        set(value) {
            nSetImageAlpha(nativeInstance, value)
        }

    override fun deepCopy(withKey: Boolean): PEFilterGLTextureParams {
        return PEFilterGLTextureParams(nDeepCopy(nativeInstance,withKey))
    }

    private external fun nCreate(): Long
    private external fun nGetAlpha(instance: Long): Float
    private external fun nSetAlpha(instance: Long, value: Float)
    private external fun nGetImageAlpha(instance: Long): Float
    private external fun nSetImageAlpha(instance: Long, value: Float)
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long
}
