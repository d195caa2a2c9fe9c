/*
 * Wraps a native real-time effect filter object whose config path and strength are read and
 * written straight through its handle. The public constructor allocates the native object, and the
 * internal one adopts a handle. deepCopy joins them by duplicating the handle natively with the
 * given withKey flag. Nothing is cached or checked in Kotlin, so a path without the type segment
 * or an alpha outside [0,1] is passed on as given.
 */
package com.nordadex.pixrendercore

/**
 * 提供同步 rtEffect 算法
 */
class PERtEffectFilterParams : PEBaseParams {

    constructor() : super() {
        nativeInstance = nCreate()
    }

    internal constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long
    private external fun nGetConfigPath(instance: Long): String
    private external fun nSetConfigPath(instance: Long, value: String)
    private external fun nGetAlpha(instance: Long): Float
    private external fun nSetAlpha(instance: Long, value: Float)

    override fun deepCopy(withKey: Boolean): PERtEffectFilterParams {
        val instance = nDeepCopy(nativeInstance, withKey)
        // The copy wraps its own handle, so later writes to either object go through separate
        // handles.
        return PERtEffectFilterParams(instance)
    }

    /**
     * 算法配置路径，必须加上算法的类型，格式为：/rtEffect/{类型}/{配置文件}.config
     */
    var configPath: String
        get() = nGetConfigPath(nativeInstance)
        set(value) = nSetConfigPath(nativeInstance, value)

    /**
     * 算法强度，取值范围[0,1]
     */
    var alpha: Float
        get() = nGetAlpha(nativeInstance)
        set(value) = nSetAlpha(nativeInstance, value)
}
