/*
 * Wraps a native oil-painting filter object, and each property reads or writes its native value
 * through the handle with no Kotlin-side cache. The public constructor creates the native object
 * and then sets resFolderPath to a relative default. That setter needs nativeInstance, so it must
 * come after nCreate. The internal constructor, used by deepCopy, adopts an existing handle and
 * sets no path. setSingleResourcePath passes its index and path straight to native code without
 * checking either.
 */
package com.nordadex.pixrendercore

/**
 * 油画滤镜
 */
class PEOilPaintParams : PEBaseParams {
    private external fun nCreate(): Long
    private external fun nDeepCopy(
        instance: Long,
        withKey: Boolean
    ): Long

    private external fun nGetDegree(instance: Long): Float
    private external fun nGetResFolderPath(instance: Long): String
    private external fun nSetResFolderPath(instance: Long, value: String)
    private external fun nGetType(instance: Long): Int
    private external fun nSetType(instance: Long, value: Int)
    private external fun nSetDegree(instance: Long, value: Float)
    private external fun nSetSingleResourcePath(instance: Long, index: Int, path: String)

    /**
     * 构造函数
     */
    constructor() : super() {
        nativeInstance = nCreate()
        // Must follow nCreate, because the setter passes nativeInstance to native code.
        resFolderPath = "oil-painting-resource"
    }

    internal constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    override fun deepCopy(withKey: Boolean): PEOilPaintParams {
        // withKey is passed through unchanged, and the default path from the public constructor is
        // not applied again to the copy here.
        val instance = nDeepCopy(nativeInstance, withKey)
        return PEOilPaintParams(instance)
    }

    /**
     * 设置椒盐代表漩涡、画笔绘制尺寸，油画含量
     */
    var degree: Float
        set(value) = nSetDegree(nativeInstance, value)
        get() = nGetDegree(nativeInstance)

    /**
     * 设置资源文件根目录
     */
    var resFolderPath: String
        set(value) = nSetResFolderPath(nativeInstance, value)
        get() = nGetResFolderPath(nativeInstance)

    /**
     * 0为简单油画、1为复杂油画
     */
    var type: Int
        set(value) = nSetType(nativeInstance, value)
        get() = nGetType(nativeInstance)

    /**
     * 设置单个素材的路径
     * @param index 对应BaeEffectItem的黑白、压纹、克林姆、克黄帆布、那不勒斯蓝、丝绸、阳光黄（除素描之外）
     * @param path 文件详细路径
     */
    fun setSingleResourcePath(index: Int, path: String) {
        nSetSingleResourcePath(nativeInstance, index, path)
    }
}
