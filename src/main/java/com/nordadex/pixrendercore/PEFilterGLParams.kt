/*
 * Holds a native GL filter parameter object in nativeInstance and exposes its config path and
 * uniform setters, each a direct native call with the handle. The no-argument constructor creates
 * the native object, while the Long constructor only stores the given handle, which is how
 * subclasses and deepCopy take over existing objects.
 */
package com.nordadex.pixrendercore

/**
 * Open base for the GL filter params. Subclasses that create their own native object call
 * super(0L), so this nCreate does not run for them.
 */
open class PEFilterGLParams : PEBaseParams {

    constructor() : super() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    var configPath: String
        get() = nGetConfigPath(nativeInstance)
        set(value) {
            nSetConfigPath(nativeInstance, value)
        }

    /**
     * The id, name and uniformType defaults are forwarded to native code as given; no check or
     * conversion happens here.
     */
    fun setUniformFloat(type: Int, value: Float, id: Int = -1, name: String = "", uniformType: Int = 1) {
        nSetUniformFloat(nativeInstance, type, value, id, name, uniformType)
    }

    fun setUniformFloatArray(type: Int, value: FloatArray,  id: Int = -1, name: String = "", uniformType: Int = 1) {
        nSetUniformFloatArray(nativeInstance, type, value, id, name, uniformType)
    }

    override fun deepCopy(withKey: Boolean): PEFilterGLParams {
        return PEFilterGLParams(nDeepCopy(nativeInstance,withKey))
    }

    private external fun nCreate(): Long
    private external fun nGetConfigPath(instance: Long): String
    private external fun nSetConfigPath(instance: Long, value: String)
    private external fun nSetUniformFloat(
        instance: Long,
        type: Int,
        value: Float,
        id: Int,
        name: String,
        uniformType: Int
    )
    private external fun nSetUniformFloatArray(
        instance: Long,
        type: Int,
        value: FloatArray,
        id: Int,
        name: String,
        uniformType: Int
    )
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long
}
