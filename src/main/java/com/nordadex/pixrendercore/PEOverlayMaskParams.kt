/*
 * Wraps a native overlay-mask object that blends an automatic and a manual effect through a
 * painted mask. Each private n* helper forwards to PixEffectCoreLibrary, most through generic
 * paramsGet/paramsSet calls keyed by a string name. A getter and its setter only agree because
 * they use the same key. The brush and mask models are built from handles fetched in each
 * constructor, and the effect-params fields keep the Kotlin wrappers whose handles were sent to
 * native code. Actions such as refreshLastPaint and resetAutoEffect are sent as a true value under
 * their own key, not as separate calls.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

import android.graphics.Bitmap

/**
 * 最小单位代表控笔渲染器，他可以提供上绘的功能，同时支持撤销和重做
 */
class PEOverlayMaskParams : PEBaseParams {

    constructor() : super() {
        nativeInstance = nCreate()
        // Both models must be assigned in every constructor, since they are vals with no
        // initializer and the class has no primary constructor.
        brushModel = PEBrushModel(nGetBrushModel(nativeInstance))
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    private constructor(params: PEOverlayMaskParams, withKey: Boolean = false) : super() {
        // The copy is made with the withKey value that deepCopy receives. The models are
        // then fetched from the new handle, so they point at the copy's native state and are not
        // shared with the source.
        nativeInstance = params.nDeepCopy(params.nativeInstance, withKey)
        brushModel = PEBrushModel(nGetBrushModel(nativeInstance))
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    private fun nCreate(): Long = PixEffectCoreLibrary.overlayMaskCreate()
    private fun nDeepCopy(instance: Long, withKey: Boolean): Long = PixEffectCoreLibrary.paramsCopy(instance, withKey)
    private fun nCanRefreshPaint(instance: Long): Boolean = PixEffectCoreLibrary.canUndo(instance)
    private fun nRefreshLastPaint(instance: Long) = PixEffectCoreLibrary.paramsSet(instance, "refreshLastPaint", true)
    private fun nGetBrushModel(instance: Long): Long = PixEffectCoreLibrary.maskPart(instance)
    private fun nGetMaskModel(instance: Long): Long = PixEffectCoreLibrary.maskPart(instance)
    /**
     * Each paired getter and setter shares one key, for example "autoMaskAlpha" here. The getters
     * pass a literal of their property's type as the last argument: 1f for the alpha values, 0f
     * for progress and jitterRange, and false for the Boolean keys.
     */
    private fun nGetAutoMaskAlpha(instance: Long): Float = PixEffectCoreLibrary.paramsGet(instance, "autoMaskAlpha", 1f)
    private fun nSetAutoMaskAlpha(instance: Long, value: Float) = PixEffectCoreLibrary.paramsSet(instance, "autoMaskAlpha", value)
    private fun nGetManualMaskAlpha(instance: Long): Float = PixEffectCoreLibrary.paramsGet(instance, "manualMaskAlpha", 1f)
    private fun nSetManualMaskAlpha(instance: Long, value: Float) = PixEffectCoreLibrary.paramsSet(instance, "manualMaskAlpha", value)
    private fun nGetProgress(instance: Long): Float = PixEffectCoreLibrary.paramsGet(instance, "progress", 0f)
    private fun nSetProgress(instance: Long, value: Float) = PixEffectCoreLibrary.paramsSet(instance, "progress", value)
    private fun nGetJitterRange(instance: Long): Float = PixEffectCoreLibrary.paramsGet(instance, "jitterRange", 0f)
    private fun nSetJitterRange(instance: Long, value: Float) = PixEffectCoreLibrary.paramsSet(instance, "jitterRange", value)

    private fun nGetIsManualEffectMixMask(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "manualEffectMixMask", false)
    private fun nSetIsManualEffectMixMask(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "manualEffectMixMask", value)
    private fun nGetIsShowTotalMask(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "showTotalMask", false)
    private fun nSetIsShowTotalMask(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "showTotalMask", value)
    private fun nGetIsRefreshReplaceStackTop(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "refreshReplaceStackTop", false)
    private fun nSetIsRefreshReplaceStackTop(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "refreshReplaceStackTop", value)

    private fun nGetGestureDeliver(instance: Long): Long = PixEffectCoreLibrary.maskPart(instance)

    private fun nSetAutoEffectParams(instance: Long, params: Long) = PixEffectCoreLibrary.paramsSet(instance, "autoEffect", params)
    /**
     * Unlike the automatic effect, which goes through a keyed paramsSet, the manual effect has its
     * own library call.
     */
    private fun nSetManualEffectParams(instance: Long, params: Long) = PixEffectCoreLibrary.overlaySetManualEffect(instance, params)
    private fun nPushManualEffect(
            instance: Long,
            image: Bitmap,
            mask: Bitmap,
            channel: Int,
            binaryThreshold: Int
    ) = PixEffectCoreLibrary.overlayPushManualEffect(instance, image, mask, channel, binaryThreshold)
    /**
     * Sends true under the "autoEffectReset" key, and resetAutoEffect is its only caller.
     */
    private fun nResetAutoEffect(instance: Long) = PixEffectCoreLibrary.paramsSet(instance, "autoEffectReset", true)

    override fun deepCopy(withKey: Boolean): PEOverlayMaskParams {
        // The withKey argument is passed on to the private copy constructor.
        return PEOverlayMaskParams(this, withKey)
    }

    /**
     * 是否可以重画，只在更新笔触配置文件的时候有效
     */
    fun canRefreshPaint(): Boolean {
        // The answer comes from the library's canUndo for this handle.
        return nCanRefreshPaint(nativeInstance)
    }

    /**
     * Assigned once in each constructor and never replaced, so every read returns the same model
     * object.
     */
    val brushModel: PEBrushModel
    val maskModel: PEMaskModel

    /**
     * 自动效果的混合强度,0.0f~1.0f
     */
    var autoMaskAlpha: Float
        get() {
            return nGetAutoMaskAlpha(nativeInstance)
        }
        set(value) {
            nSetAutoMaskAlpha(nativeInstance, value)
        }

    /**
     * 手动效果的混合强度,0.0f~1.0f
     */
    var manualMaskAlpha: Float
        get() {
            return nGetManualMaskAlpha(nativeInstance)
        }
        set(value) {
            nSetManualMaskAlpha(nativeInstance, value)
        }

    /**
     * 进度，取值范围[0.0f,1.0f]
     */
    var progress: Float
        get() {
            return nGetProgress(nativeInstance)
        }
        set(value) {
            nSetProgress(nativeInstance, value)
        }

    /**
     * 形状缩放程度,取值范围[0.0f,1.0f]
     */
    var jitterRange: Float
        get() {
            return nGetJitterRange(nativeInstance)
        }
        set(value) {
            nSetJitterRange(nativeInstance, value)
        }

    /**
     * 手动模式下，手动效果是否要与掩码混合，默认为false
     */
    var isManualEffectMixMask: Boolean
        get() {
            return nGetIsManualEffectMixMask(nativeInstance)
        }
        set(value) {
            nSetIsManualEffectMixMask(nativeInstance, value)
        }

    /**
     * 是否显示总掩码，默认false
     */
    var isShowTotalMask: Boolean
        get() {
            return nGetIsShowTotalMask(nativeInstance)
        }
        set(value) {
            nSetIsShowTotalMask(nativeInstance, value)
        }

    /**
     * 是否要替换栈首的笔触，用于连续划线的笔触混合时机
     * 使用时机，当用户要连续划线的时候，可以，第一笔上绘，后续都替换栈首，接着请设置为false
     */
    var isRefreshReplaceStackTop: Boolean
        get() {
            return nGetIsRefreshReplaceStackTop(nativeInstance)
        }
        set(value) {
            nSetIsRefreshReplaceStackTop(nativeInstance, value)
        }

    /**
     * 手势返回器，由AEB设置
     */

    val gestureDeliver: PEGestureDeliver = PEGestureDeliver()
        get() {
            // The handle is queried on each read. A nonzero value is stored with a back reference
            // to these params. On 0 the same deliverer object is returned unchanged, keeping
            // whatever an earlier read stored.
            val d = nGetGestureDeliver(nativeInstance)
            return field.also {
                if (d != 0L) {
                    field.deliverer = d
                    field.attachParams = this
                }
            }
        }

    /**
     * 自动效果的渲染器属性
     */
    var autoEffectParams: PEBaseParams? = null
        set(value) {
            // The Kotlin field keeps the wrapper while native code gets only its handle; assigning
            // null sends 0.
            field = value
            nSetAutoEffectParams(nativeInstance, value?.nativeInstance ?: 0L)
        }

    /**
     * 手动效果的渲染器属性
     */
    var manualEffectParams: PEBaseParams? = null
        set(value) {
            field = value
            // The field and native state are updated together, and assigning null sends 0 through
            // the manual-effect call.
            nSetManualEffectParams(nativeInstance, value?.nativeInstance ?: 0L)
        }

    /**
     * 像外部传递手动的效果图和对应的掩码图
     * 要求：
     * （1）image 与 mask 的格式应该一致，例如都是ARGB_8888
     * （2）image与mask的通道要求相同，image的大小必须大于等于mask
     * @param image 手动效果RGB图
     * @param mask Alpha掩码图
     * @param channel 要使用图像的哪个通道做蒙版，0=>红色通道，1=>绿色通道，2=>蓝色通道，3=>Alpha通道
     * @param binaryThreshold >=0时有效，0~255
     */
    fun pushManualEffect(image: Bitmap, mask: Bitmap, channel: Int, binaryThreshold: Int) {
        // None of the requirements above is checked here, and the bitmaps, channel and threshold
        // are forwarded exactly as given.
        nPushManualEffect(nativeInstance, image, mask, channel, binaryThreshold)
    }

    /**
     * 重绘上一笔画
     * note: 当用户在调节进度条之后想要复原画笔时，就需要去调用这个
     */
    fun refreshLastPaint() {
        // Sent as true under the "refreshLastPaint" key instead of through a dedicated call.
        nRefreshLastPaint(nativeInstance)
    }

    /**
     * 重画自动效果
     */
    fun resetAutoEffect() {
        nResetAutoEffect(nativeInstance)
    }
}
