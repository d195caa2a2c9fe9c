package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

import android.graphics.Bitmap

/**
 * abstract for base params
 */
abstract class PEBaseParams {

    /**
     * client use only
     */
    var nativeInstance: Long = 0
        set(value) {
            // The field initializer writes 0 directly without running this setter. That matters
            // because maskInput and maskOutput are still unbuilt when that initializer runs. Every
            // later assignment, from subclass constructors or release(), goes through this setter.
            field = value
            // Keeps both mask helpers on the same native object as this param, including resetting
            // them to 0 on release.
            maskInput.nativeInstance = value
            maskOutput.nativeInstance = value
        }

    /**
     * some effect use mask data in shader(such as pattern pair), thus renderNative s input parameter is needed
     */
    val maskInput = PEMaskInput(nativeInstance)

    /**
     * some effect create mask data in shader(such as brush), thus renderNative s output parameter is needed
     */
    val maskOutput = PEMaskOutput(nativeInstance)

    /**
     * Frees the native object. Both release() and finalize() call it.
     */
    private fun nFinalize(instance: Long) = PixEffectCoreLibrary.release(instance)

    private fun nGetRenderCount(instance: Long): Int = PixEffectCoreLibrary.paramsGet(instance, "renderCount", 0)
    private fun nSetRenderCount(instance: Long, value: Int) = PixEffectCoreLibrary.paramsSet(instance, "renderCount", value)
    private fun nUpdateEffect(instance: Long) = PixEffectCoreLibrary.paramsSet(instance, "updated", true)
    private fun nGetNeedCacheEffectFramebuffer(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "needCacheEffectFramebuffer", false)
    private fun nSetNeedCacheEffectFramebuffer(instance: Long, isNeedEffectFramebuffer: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "needCacheEffectFramebuffer", isNeedEffectFramebuffer)
    private fun nGetLastEffectImage(instance: Long): Bitmap = PixEffectCoreLibrary.paramsLastImage(instance) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    private fun nIsNeedDetectResult(instance: Long, type: Int): Boolean = PixEffectCoreLibrary.paramsGet(instance, "needDetect$type", false)
    private fun nSetNeedDetectResult(instance: Long, type: Int, isNeed: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "needDetect$type", isNeed)
    private fun nClearNeedDetectResult(instance: Long) = PixEffectCoreLibrary.paramsSet(instance, "needDetectCleared", true)

    private fun nGetDisable(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "disable", false)
    private fun nSetDisable(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "disable", value)

    private fun nGetRenderOrder(instance: Long): Int = PixEffectCoreLibrary.paramsGet(instance, "renderOrder", 0)
    private fun nSetRenderOrder(instance: Long, value: Int) = PixEffectCoreLibrary.paramsSet(instance, "renderOrder", value)

    private fun nGetKey(instance: Long): Long = PixEffectCoreLibrary.paramsKey(instance)
    private fun nIsAttach(instance: Long): Boolean = PixEffectCoreLibrary.paramsIsAttach(instance)
    private fun nResetKey(instance: Long) = PixEffectCoreLibrary.paramsSet(instance, "key", instance)
    private fun nGetIsNeedFaceOutRect(instance: Long): Boolean = PixEffectCoreLibrary.paramsGet(instance, "needFaceOutRect", false)
    private fun nSetIsNeedFaceOutRect(instance: Long, value: Boolean) = PixEffectCoreLibrary.paramsSet(instance, "needFaceOutRect", value)

    private fun nGetPreProcessMode(instance: Long): Int = PixEffectCoreLibrary.paramsGet(instance, "preProcessMode", 0)
    private fun nSetPreProcessMode(instance: Long, value: Int) = PixEffectCoreLibrary.paramsSet(instance, "preProcessMode", value)
    private fun nGetPostProcessMode(instance: Long): Int = PixEffectCoreLibrary.paramsGet(instance, "postProcessMode", 0)
    private fun nSetPostProcessMode(instance: Long, value: Int) = PixEffectCoreLibrary.paramsSet(instance, "postProcessMode", value)
    private fun nPrepare(instance: Long) = PixEffectCoreLibrary.paramsSet(instance, "prepared", true)

    /**
     * set whether to cache framebuffer id after current effect (aka. the input framebuffer id of next effect)
     */
    var needCacheEffectFramebuffer: Boolean
        get() = nGetNeedCacheEffectFramebuffer(nativeInstance)
        set(value) = nSetNeedCacheEffectFramebuffer(nativeInstance, value)

    /**
     * return bitmap created from framebuffer id after current effect
     */
    val lastEffectImage: Bitmap
        get() = nGetLastEffectImage(nativeInstance)

    /**
     * @param type of detection data
     * @return whether detection data of this type is needed
     */
    fun isNeedDetectResult(type: PEDRTypeEnum): Boolean {
        // The enum ordinal is the id sent to native code, so reordering PEDRTypeEnum changes which
        // detection type is meant.
        return nIsNeedDetectResult(nativeInstance, type.ordinal)
    }

    /**
     * @param type of detection data to get
     * @param isNeed detection data is needed when true
     * internal use only, don't call public
     */
    fun setNeedDetectResult(type: PEDRTypeEnum, isNeed: Boolean = true) {
        // isNeed defaults to true. The type id is the ordinal, as in isNeedDetectResult.
        nSetNeedDetectResult(nativeInstance, type.ordinal, isNeed)
    }

    /**
     * internal use only, don't call public
     */
    fun clearNeedDetectResult() {
        nClearNeedDetectResult(nativeInstance)
    }

    /**
     * @return key same as corresponding Param
     */
    val key: Long
        get() = nGetKey(nativeInstance)

    /**
     * @return true is effect in stack, false when effect is disconnected
     */
    val isAttach: Boolean
        get() = nIsAttach(nativeInstance)

    /**
     * reset key of this param
     */
    fun resetKey() = nResetKey(nativeInstance)

    /**
     * set to true to disable the effect
     */
    var disable: Boolean
        get() = nGetDisable(nativeInstance)
        set(value) = nSetDisable(nativeInstance, value)

    /**
     * set adjust render seq
     */
    var renderOrder: Int
        get() = nGetRenderOrder(nativeInstance)
        set(value) = nSetRenderOrder(nativeInstance, value)

    /**
     * whether the face out rect is needed
     */
    var needFaceOutRect: Boolean
        get() = nGetIsNeedFaceOutRect(nativeInstance)
        set(value) = nSetIsNeedFaceOutRect(nativeInstance, value)

    /**
     * internal use only, don't call public
     */
    open fun updateEffect() {
        nUpdateEffect(nativeInstance)
    }

    /**
     * pre process mode
     */
    var preProcessMode: Int
        get() = nGetPreProcessMode(nativeInstance)
        set(value) = nSetPreProcessMode(nativeInstance, value)

    /**
     * post process mode
     */
    var postProcessMode: Int
        get() = nGetPostProcessMode(nativeInstance)
        set(value) = nSetPostProcessMode(nativeInstance, value)

    /**
     * prepare native state
     * internal use only, don't call public
     */
    fun prepare() {
        nPrepare(nativeInstance)
    }

    /**
     * release native instance
     * internal use only, don't call public
     */
    fun release() {
        // Frees first, then zeroes the handle. The setter also zeroes maskInput and maskOutput.
        nFinalize(nativeInstance)
        nativeInstance = 0
    }

    /**
     * Runs as the JVM finalizer. If release() already ran, this passes 0 to nFinalize.
     */
    fun finalize() {
        nFinalize(nativeInstance)
        nativeInstance = 0
    }

    /**
     * render count
     */
     var renderCount: Int
        get() = nGetRenderCount(nativeInstance)
        set(value) = nSetRenderCount(nativeInstance, value)

    /**
     * get a deep copy of current param
     * @param withKey whether the copy keeps the key
     */
    abstract fun deepCopy(withKey: Boolean = true) : PEBaseParams
}
