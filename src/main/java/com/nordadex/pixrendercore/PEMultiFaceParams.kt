/*
 * Maps face indices to separate effect parameter objects and sends them to a native multi-face
 * object as an array of handles. commonParams is sent to native code as soon as it is assigned,
 * with 0 standing for null. paramsForFace is sent only by updateEffect, which runs when the whole
 * map is reassigned. Edits made through the map's own methods reach native code only after
 * updateEffect is called.
 */
package com.nordadex.pixrendercore

/**
 * 用于对多个不同的人脸使用不同的参数，
 * note: 必须在 [PEFacialParams] 检测人脸之后才可以使用，使用时请在FacialParams的count属性改变时设置
 */
class PEMultiFaceParams<T : PEBaseParams> : PEBaseParams {

    constructor() : super() {
        nativeInstance = nCreate()
    }

    internal constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long
    private external fun nSetCommonParams(instance: Long, params: Long)
    private external fun nSetMultiFaceParams(instance: Long, multiFaceParams: LongArray)

    override fun deepCopy(withKey: Boolean): PEMultiFaceParams<T> {
        val instance = nDeepCopy(nativeInstance, withKey)
        // Only the native handle is duplicated, so the copy starts with commonParams null and an
        // empty paramsForFace in Kotlin.
        return PEMultiFaceParams(instance)
    }

    override fun updateEffect() {
        // 数组长度为最大人脸下标加一，缺失的下标传 0
        val n = paramsForFace.entries.fold(0, { acc, e -> if (acc < e.key) e.key else acc }) + 1
        val instances = Array(n) { paramsForFace[it]?.nativeInstance ?: 0L }.toLongArray()
        nSetMultiFaceParams(nativeInstance, instances)
        // Runs only after the native array has been replaced.
        super.updateEffect()
    }

    /**
     * 通用渲染属性，用于数值大于等于多脸参数数组的脸，可为null
     */
    var commonParams: T? = null
        set(value) {
            field = value
            nSetCommonParams(nativeInstance, value?.nativeInstance ?: 0L)
        }

    /**
     * 多张脸上的参数，如果要更新或者添加，都请会去使用普通的Map的api
     */
    var paramsForFace = hashMapOf<Int, PEBaseParams>()
        set(value) {
            field = value
            updateEffect()
        }

}
