/*
 * Wraps a native filter parameter object with an alpha and a config path, both read and written by
 * native calls on nativeInstance.
 */
package com.nordadex.pixrendercore

class PEFilterParams : PEBaseParams {

    constructor() : super() {
        nativeInstance = nCreate()
    }

    /**
     * Implicitly calls the no-argument PEBaseParams constructor, then adopts the given handle;
     * deepCopy relies on this to wrap the native copy.
     */
    constructor(instance: Long) {
        nativeInstance = instance
    }

    var alpha: Float
        get() = nGetAlpha(nativeInstance)
        set(value) {
            nSetAlpha(nativeInstance, value)
        }


    var configPath:String
        get() = nGetConfigPath(nativeInstance)
        set(value) {
            nSetConfigPath(nativeInstance,value)
        }

    override fun deepCopy(withKey: Boolean): PEFilterParams {
        return PEFilterParams(nDeepCopy(nativeInstance,withKey));
    }

    private external fun nCreate(): Long
    private external fun nGetAlpha(instance: Long): Float
    private external fun nSetAlpha(instance: Long, alpha: Float)
    private external fun nGetConfigPath(instance: Long): String
    private external fun nSetConfigPath(instance: Long, value: String)
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

}
