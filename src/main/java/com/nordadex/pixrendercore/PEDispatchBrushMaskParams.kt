/*
 * Groups a brush sub-object with mask and effect parameter wrappers under one native handle.
 * brushParams wraps a handle obtained from this object, while mask and effect are attached by
 * passing their handles, with null sent as 0L.
 */
package com.nordadex.pixrendercore

class PEDispatchBrushMaskParams : PEBaseParams {
    constructor() {
        nativeInstance = nCreate()
        brushParams = PEBrushParams(nGetBrushParams(nativeInstance))
    }

    constructor(instance: Long) {
        nativeInstance = instance
        // Both constructors wrap the brush handle only after nativeInstance is set, because
        // nGetBrushParams needs that handle. A deepCopy result therefore gets its brushParams from
        // the copied handle.
        brushParams = PEBrushParams(nGetBrushParams(nativeInstance))
    }

    private external fun nCreate(): Long

    //深拷贝
    override fun deepCopy(withKey: Boolean) =
        PEDispatchBrushMaskParams(nDeepCopy(nativeInstance, withKey))

    private external fun nDeepCopy(nativeInstance: Long, withKey: Boolean): Long

    private external fun nGetBrushParams(nativeInstance: Long): Long

    val brushParams: PEBrushParams

    private external fun nSetMaskParams(nativeInstance: Long, params: Long)

    var maskParams: PEBaseParams? = null
        set(value) {
            field = value
            nSetMaskParams(nativeInstance, value?.nativeInstance ?: 0L)
        }

    private external fun nSetEffectParams(nativeInstance: Long, params: Long)

    var effectParams: PEBaseParams? = null
        set(value) {
            field = value
            nSetEffectParams(nativeInstance, value?.nativeInstance ?: 0L)
        }

    private external fun nResetDefaultMask(nativeInstance: Long)

    fun resetDefaultMask() = nResetDefaultMask(nativeInstance)

}
