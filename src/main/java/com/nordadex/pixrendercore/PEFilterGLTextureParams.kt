package com.nordadex.pixrendercore

/**
 * alpha and imageAlpha are separate native values, each with its own getter and setter.
 */
class PEFilterGLTextureParams : PEFilterGLParams {

    constructor() : super() {
        // Replaces the handle that super() stored with this class's own native object.
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        // The adopted handle replaces the one super() stored.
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
