/*
 * Wraps a native liquify object with the same stroke settings as the HD variant, each forwarded
 * through nativeInstance to a native getter or setter. Nothing is cached or range-checked in
 * Kotlin, so a value such as an intensity outside 0 to 100 reaches native code unchanged. The
 * public constructor allocates the native object, and the internal one adopts a handle, which is
 * how deepCopy wraps its native clone. gestureDeliver ties one Kotlin deliverer object to the
 * native deliverer handle whenever it is read.
 */
package com.nordadex.pixrendercore

/**
 * 液化算法
 */
class PERtLiquifyParams : PEBaseParams {

    constructor() : super() {
        // nativeInstance is set first, because every property accessor depends on it.
        nativeInstance = nCreate()
    }

    internal constructor(instance: Long) : super() {
        // Takes over an existing handle, such as one returned by nDeepCopy, without creating
        // another.
        nativeInstance = instance
    }

    private external fun nCreate(): Long
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long
    private external fun nGetIntensity(instance: Long): Int
    private external fun nSetIntensity(instance: Long, value: Int)
    private external fun nGetPaintSize(instance: Long): Int
    private external fun nSetPaintSize(instance: Long, value: Int)
    private external fun nGetOffsetSize(instance: Long): Int
    private external fun nSetOffsetSize(instance: Long, value: Int)
    private external fun nGetStepCount(instance: Long): Int
    private external fun nSetStepCount(instance: Long, value: Int)
    private external fun nGetClearStackOnImageChange(instance: Long): Boolean
    private external fun nSetClearStackOnImageChange(instance: Long, value: Boolean)
    private external fun nGetIsKeepInitial(instance: Long): Boolean
    private external fun nSetIsKeepInitial(instance: Long, value: Boolean)
    private external fun nSetTypeLiquifyImageEffect(instance: Long, value: Int)
    private external fun nGetTypeLiquifyImageEffect(instance: Long): Int

    private external fun nGetGestureDeliver(instance: Long): Long

    override fun deepCopy(withKey: Boolean): PERtLiquifyParams {
        val instance = nDeepCopy(nativeInstance, withKey)
        // The copy gets its own handle and a fresh gestureDeliver object, which is linked only
        // when the copy's property is read.
        return PERtLiquifyParams(instance)
    }

    /**
     * 限制调节大小，范围 0 ~ 100 默认 0，由 AEB 提供 intensity
     */
    var intensity: Int
        get() = nGetIntensity(nativeInstance)
        set(value) = nSetIntensity(nativeInstance, value)

    /**
     * 笔触大小 默认 400，由 AEB 提供 paintSize
     */
    var paintSize: Int
        get() = nGetPaintSize(nativeInstance)
        set(value) = nSetPaintSize(nativeInstance, value)

    /**
     * 划线期间手指和变形效果的偏移 默认 150，由 AEB 提供 offSet
     */
    var offsetSize: Int
        get() = nGetOffsetSize(nativeInstance)
        set(value) = nSetOffsetSize(nativeInstance, value)

    /**
     * 划线期间影响的点间距，越大越繁多，默认 1，由 AEB 提供 stepCount
     */
    var stepCount: Int
        get() = nGetStepCount(nativeInstance)
        set(value) = nSetStepCount(nativeInstance, value)

    /**
     * 设置时机，如果覆盖了原来的图像，记得传入true，例如切换对比度效果
     */
    var clearStackOnImageChange: Boolean
        get() = nGetClearStackOnImageChange(nativeInstance)
        set(value) = nSetClearStackOnImageChange(nativeInstance, value)

    /**
     * 是否保持初始形态，用于 AEB 判别是否要去渲染蒙皮效果，由算法内部处理
     */
    var isKeepInitial: Boolean
        get() = nGetIsKeepInitial(nativeInstance)
        set(value) = nSetIsKeepInitial(nativeInstance, value)

    /**
     * 提供接口，设置液化后是否反向效果，0=>正向效果，1=>反向效果
     */
    var typeLiquifyImageEffect: Int
        get() = nGetTypeLiquifyImageEffect(nativeInstance)
        set(value) = nSetTypeLiquifyImageEffect(nativeInstance, value)

    /**
     * 获取手势传递器，由AEB进行设置
     */
    val gestureDeliver: PEGestureDeliver = PEGestureDeliver()
        get() {
            // Fetched on every read. A nonzero handle is written into the single deliverer object
            // with a back reference to these params. A 0 leaves the object as an earlier read left
            // it.
            val d = nGetGestureDeliver(nativeInstance)
            return field.also {
                if (d != 0L) {
                    field.deliverer = d
                    field.attachParams = this
                }
            }
        }
}
