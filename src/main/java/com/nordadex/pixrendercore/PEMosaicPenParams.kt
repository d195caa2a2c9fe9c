/*
 * Wraps a native mosaic-pen parameter object behind a Long handle and exposes its settings as
 * Kotlin properties. Every property getter and setter calls straight into a native function with
 * nativeInstance, so nothing is cached in Kotlin and each read returns the current native value.
 * The public constructor allocates a new native object, and the internal one adopts an existing
 * handle. deepCopy combines the two by cloning the handle natively and wrapping the result.
 * gestureDeliver links one Kotlin deliverer object to whatever native deliverer handle the params
 * report when it is read.
 */
package com.nordadex.pixrendercore

/**
 * 马赛克笔触，手势对应：PEGestureType.MOSAIC_PEN
 * 如果是单指返回DRAG类型，如果是双指捏合返回SCALE类型
 */
class PEMosaicPenParams : PEBaseParams {

    constructor() : super() {
        // nativeInstance must be assigned here before any property is touched, because every
        // accessor passes it to native code.
        nativeInstance = nCreate()
    }

    /**
     * Adopts a handle produced elsewhere, such as by nDeepCopy, without allocating another native
     * object.
     */
    internal constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long
    private external fun nGetConfigPath(instance: Long): String
    private external fun nSetConfigPath(instance: Long, value: String)
    private external fun nGetMaterialPath(instance: Long): String
    private external fun nSetMaterialPath(instance: Long, value: String)
    private external fun nGetDensity(instance: Long): Float
    private external fun nSetDensity(instance: Long, value: Float)
    private external fun nGetPenSize(instance: Long): Float
    private external fun nSetPenSize(instance: Long, value: Float)
    private external fun nGetPenAlpha(instance: Long): Float
    private external fun nSetPenAlpha(instance: Long, value: Float)
    private external fun nGetForceSetSize(instance: Long): Boolean
    private external fun nSetForceSetSize(instance: Long, value: Boolean)
    private external fun nGetGestureDeliver(instance: Long): Long

    override fun deepCopy(withKey: Boolean): PEMosaicPenParams {
        // withKey is forwarded unchanged to the native copy, and the new wrapper holds its own
        // handle, so writes to the copy's properties do not go through the source's handle.
        val instance = nDeepCopy(nativeInstance, withKey)
        return PEMosaicPenParams(instance)
    }

    /**
     * 笔触配置路径，由UI设置
     */
    var configPath: String
        get() = nGetConfigPath(nativeInstance)
        set(value) = nSetConfigPath(nativeInstance, value)

    /**
     * 笔触贴图路径，由UI设置
     */
    var materialPath: String
        get() {
            return nGetMaterialPath(nativeInstance)
        }
        set(value) {
            nSetMaterialPath(nativeInstance, value)
        }

    /**
     * 笔触的粒度，由UI设置
     */
    var density: Float
        get() = nGetDensity(nativeInstance)
        set(value) = nSetDensity(nativeInstance, value)

    /**
     * 笔触的大小，由UI设置
     */
    var penSize: Float
        get() = nGetPenSize(nativeInstance)
        set(value) = nSetPenSize(nativeInstance, value)

    /**
     * 笔触的透明度，由UI设置
     */
    var penAlpha: Float
        get() = nGetPenAlpha(nativeInstance)
        set(value) = nSetPenAlpha(nativeInstance, value)

    /**
     * 强设大小，默认为false，不要修改
     */
    var forceSetSize: Boolean
        get() {
            return nGetForceSetSize(nativeInstance)
        }
        set(value) {
            nSetForceSetSize(nativeInstance, value)
        }

    /**
     * 获取手势传递器，由AEB进行设置
     */
    val gestureDeliver: PEGestureDeliver = PEGestureDeliver()
        get() {
            // The native handle is queried on every read, but the PEGestureDeliver object is
            // created once per params object. A nonzero handle is stored in it together with a
            // back reference to these params. On 0 the object is returned as it was, keeping any
            // handle stored by an earlier read.
            val d = nGetGestureDeliver(nativeInstance)
            return field.also {
                if (d != 0L) {
                    field.deliverer = d
                    field.attachParams = this
                }
            }
        }
}
