/*
 * Wraps a native custom float parameter of a GL filter, with an id, a name and a float value that
 * are each read and written through native calls on the handle. It inherits configPath and the
 * uniform setters from PEFilterGLParams.
 */
package com.nordadex.pixrendercore

class PEFilterGLCustomFloatParams :  PEFilterGLParams {

    /**
     * super(0L) makes the parent adopt a zero handle instead of creating its own native object;
     * the handle created here replaces it.
     */
    constructor() : super(0L) {
        nativeInstance = nCreate()
    }

    /**
     * The given handle is passed to the parent, which creates no native object for it.
     */
    constructor(instance: Long) : super(instance) {
        nativeInstance = instance
    }


    var id: Int
        get() = nGetId(nativeInstance)
        set(value) {
            nSetId(nativeInstance, value)
        }

    var name: String
        get() = nGetName(nativeInstance)
        set(value) {
            nSetName(nativeInstance, value)
        }

    var value: Float
        get() = nGetValue(nativeInstance)
        set(value) {
            nSetValue(nativeInstance, value)
        }

    override fun deepCopy(withKey: Boolean): PEFilterGLCustomFloatParams {
        return PEFilterGLCustomFloatParams(nDeepCopy(nativeInstance, withKey));
    }

    private external fun nCreate(): Long
    private external fun nGetId(instance: Long): Int
    private external fun nSetId(instance: Long, value: Int)
    private external fun nGetName(instance: Long): String
    private external fun nSetName(instance: Long, value: String)
    private external fun nGetValue(instance: Long): Float
    private external fun nSetValue(instance: Long, value: Float)
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long
}
