/*
 * Holds beauty-effect settings in a native object and exposes them as Kotlin properties. Each
 * property reads from or writes to that object through a pair of external functions that take the
 * handle stored in nativeInstance. Nothing is cached on the Kotlin side, so every get and set
 * crosses into native code, and a read reflects the latest write made through any wrapper that
 * shares the same handle. An instance either creates its own native object or adopts a handle it
 * is given, and deepCopy uses the second path to wrap the handle that nDeepCopy returns. No Kotlin
 * code here checks ranges or clamps values, so whatever a caller passes is forwarded unchanged.
 */
package com.nordadex.pixrendercore

/**
 * Extends PEBaseParams, which supplies nativeInstance. Every member below passes that field to
 * native code, so it must be set before any property is used, and both constructors set it first.
 */
class PECloudBeautyParams : PEBaseParams {

    /**
     * Allocates a fresh native object through nCreate and keeps its handle as the one all
     * properties operate on.
     */
    constructor() {
        nativeInstance = nCreate()
    }

    /**
     * Adopts an existing native handle without copying it, so two wrappers built on the same value
     * read and write the same settings. deepCopy relies on this constructor to wrap a newly
     * returned handle.
     */
    constructor(instance: Long) {
        nativeInstance = instance
    }

    /**
     * Returns the handle of a new native settings object; the initial value of every property
     * below is whatever native code puts there.
     */
    private external fun nCreate(): Long

    //深拷贝
    override fun deepCopy(withKey: Boolean) =
        PECloudBeautyParams(nDeepCopy(nativeInstance, withKey))


    /**
     * Forwards withKey unchanged and returns a handle. deepCopy above wraps that handle through
     * the handle-adopting constructor, so the copy works on whatever handle this call returns
     * rather than on nativeInstance.
     */
    private external fun nDeepCopy(nativeInstance: Long, withKey: Boolean): Long

    private external fun nGetWrinklePeriorbitalRemovalAlpha(nativeInstance: Long): Float

    private external fun nSetWrinklePeriorbitalRemovalAlpha(nativeInstance: Long, value: Float)

    /**
     * The Float is forwarded as given, with no range set on the Kotlin side. Any bounds on this
     * value and on the other alpha, coefficient and deepen values below are applied, if at all, in
     * native code.
     */
    var wrinklePeriorbitalRemovalAlpha: Float
        get() = nGetWrinklePeriorbitalRemovalAlpha(nativeInstance)
        set(value) = nSetWrinklePeriorbitalRemovalAlpha(nativeInstance, value)

    private external fun nGetWrinkleForeheadRemovalAlpha(nativeInstance: Long): Float

    private external fun nSetWrinkleForeheadRemovalAlpha(nativeInstance: Long, value: Float)

    /**
     * Each get is a new native call rather than a read of a stored field, so reading the value in
     * a loop repeats the call every time.
     */
    var wrinkleForeheadRemovalAlpha: Float
        get() = nGetWrinkleForeheadRemovalAlpha(nativeInstance)
        set(value) = nSetWrinkleForeheadRemovalAlpha(nativeInstance, value)

    private external fun nGetWrinkleNasolabialRemovalAlpha(nativeInstance: Long): Float

    private external fun nSetWrinkleNasolabialRemovalAlpha(nativeInstance: Long, value: Float)

    var wrinkleNasolabialRemovalAlpha: Float
        get() = nGetWrinkleNasolabialRemovalAlpha(nativeInstance)
        set(value) = nSetWrinkleNasolabialRemovalAlpha(nativeInstance, value)

    private external fun nGetDenoiseIntensityCoef(nativeInstance: Long): Float

    private external fun nSetDenoiseIntensityCoef(nativeInstance: Long, value: Float)

    /**
     * denoiseIntensityCoef and denoiseSkinIntensityCoef below are separate native values with
     * separate accessors, and setting one does nothing to the other from this side.
     */
    var denoiseIntensityCoef: Float
        get() = nGetDenoiseIntensityCoef(nativeInstance)
        set(value) = nSetDenoiseIntensityCoef(nativeInstance, value)

    private external fun nGetSuperResolutionAlpha(nativeInstance: Long): Float

    private external fun nSetSuperResolutionAlpha(nativeInstance: Long, value: Float)

    var superResolutionAlpha: Float
        get() = nGetSuperResolutionAlpha(nativeInstance)
        set(value) = nSetSuperResolutionAlpha(nativeInstance, value)

    private external fun nGetDenoiseSkinIntensityCoef(nativeInstance: Long): Float

    private external fun nSetDenoiseSkinIntensityCoef(nativeInstance: Long, value: Float)

    var denoiseSkinIntensityCoef: Float
        get() = nGetDenoiseSkinIntensityCoef(nativeInstance)
        set(value) = nSetDenoiseSkinIntensityCoef(nativeInstance, value)

    private external fun nGetFleckCleanSwitch(nativeInstance: Long): Boolean

    private external fun nSetFleckCleanSwitch(nativeInstance: Long, value: Boolean)

    /**
     * fleckCleanSwitch and skinFleckCleanSwitch are independent Boolean flags, and nothing in
     * Kotlin ties one to the other.
     */
    var fleckCleanSwitch: Boolean
        get() = nGetFleckCleanSwitch(nativeInstance)
        set(value) = nSetFleckCleanSwitch(nativeInstance, value)


    private external fun nGetSkinFleckCleanSwitch(nativeInstance: Long): Boolean

    private external fun nSetSkinFleckCleanSwitch(nativeInstance: Long, value: Boolean)

    var skinFleckCleanSwitch: Boolean
        get() = nGetSkinFleckCleanSwitch(nativeInstance)
        set(value) = nSetSkinFleckCleanSwitch(nativeInstance, value)


    private external fun nGetSkinToneType(nativeInstance: Long): Int

    private external fun nSetSkinToneType(nativeInstance: Long, value: Int)

    /**
     * Stored as a plain Int with no enum and no check here, so the caller must pass a value the
     * native side understands; an unknown value is still forwarded.
     */
    var skinToneType: Int
        get() = nGetSkinToneType(nativeInstance)
        set(value) = nSetSkinToneType(nativeInstance, value)

    private external fun nGetSkinToneAlpha(nativeInstance: Long): Float

    private external fun nSetSkinToneAlpha(nativeInstance: Long, value: Float)

    var skinToneAlpha: Float
        get() = nGetSkinToneAlpha(nativeInstance)
        set(value) = nSetSkinToneAlpha(nativeInstance, value)

    private external fun nGetSkinToneHueAlpha(nativeInstance: Long): Float

    private external fun nSetSkinToneHueAlpha(nativeInstance: Long, value: Float)

    /**
     * The hue strength is a separate native value from skinToneAlpha, so the two can hold
     * different numbers.
     */
    var skinToneHueAlpha: Float
        get() = nGetSkinToneHueAlpha(nativeInstance)
        set(value) = nSetSkinToneHueAlpha(nativeInstance, value)

    private external fun nGetSkinWhiteAlpha(nativeInstance: Long): Float

    private external fun nSetSkinWhiteAlpha(nativeInstance: Long, value: Float)

    var skinWhiteAlpha: Float
        get() = nGetSkinWhiteAlpha(nativeInstance)
        set(value) = nSetSkinWhiteAlpha(nativeInstance, value)

    private external fun nGetSkinBalanceAlpha(nativeInstance: Long): Float

    private external fun nSetSkinBalanceAlpha(nativeInstance: Long, value: Float)

    var skinBalanceAlpha: Float
        get() = nGetSkinBalanceAlpha(nativeInstance)
        set(value) = nSetSkinBalanceAlpha(nativeInstance, value)

    private external fun nGetRemovePouchMobileAlpha(nativeInstance: Long): Float

    private external fun nSetRemovePouchMobileAlpha(nativeInstance: Long, value: Float)

    var removePouchMobileAlpha: Float
        get() = nGetRemovePouchMobileAlpha(nativeInstance)
        set(value) = nSetRemovePouchMobileAlpha(nativeInstance, value)

    private external fun nGetEnlargeIrisAlpha(nativeInstance: Long): Float

    private external fun nSetEnlargeIrisAlpha(nativeInstance: Long, value: Float)

    var enlargeIrisAlpha: Float
        get() = nGetEnlargeIrisAlpha(nativeInstance)
        set(value) = nSetEnlargeIrisAlpha(nativeInstance, value)

    private external fun nGetBrightEyeDetailsAlpha(nativeInstance: Long): Float

    private external fun nSetBrightEyeDetailsAlpha(nativeInstance: Long, value: Float)

    var brightEyeDetailsAlpha: Float
        get() = nGetBrightEyeDetailsAlpha(nativeInstance)
        set(value) = nSetBrightEyeDetailsAlpha(nativeInstance, value)

    private external fun nGetEyeshadowDeepen(nativeInstance: Long): Float

    private external fun nSetEyeshadowDeepen(nativeInstance: Long, value: Float)

    var eyeshadowDeepen: Float
        get() = nGetEyeshadowDeepen(nativeInstance)
        set(value) = nSetEyeshadowDeepen(nativeInstance, value)

    private external fun nGetEyebrowDeepen(nativeInstance: Long): Float

    private external fun nSetEyebrowDeepen(nativeInstance: Long, value: Float)

    var eyebrowDeepen: Float
        get() = nGetEyebrowDeepen(nativeInstance)
        set(value) = nSetEyebrowDeepen(nativeInstance, value)

    private external fun nGetLipstickDeepen(nativeInstance: Long): Float

    private external fun nSetLipstickDeepen(nativeInstance: Long, value: Float)

    var lipstickDeepen: Float
        get() = nGetLipstickDeepen(nativeInstance)
        set(value) = nSetLipstickDeepen(nativeInstance, value)

    private external fun nGetWhiteTeethAlpha(nativeInstance: Long): Float

    private external fun nSetWhiteTeethAlpha(nativeInstance: Long, value: Float)

    var whiteTeethAlpha: Float
        get() = nGetWhiteTeethAlpha(nativeInstance)
        set(value) = nSetWhiteTeethAlpha(nativeInstance, value)

    private external fun nGetTeethBeautySwitch(nativeInstance: Long): Boolean

    private external fun nSetTeethBeautySwitch(nativeInstance: Long, value: Boolean)

    /**
     * teethBeautySwitch and whiteTeethAlpha use separate native accessors, so setting
     * whiteTeethAlpha leaves this switch as it was.
     */
    var teethBeautySwitch: Boolean
        get() = nGetTeethBeautySwitch(nativeInstance)
        set(value) = nSetTeethBeautySwitch(nativeInstance, value)

    private external fun nGetWrinkleNeckRemovalAlpha(nativeInstance: Long): Float

    private external fun nSetWrinkleNeckRemovalAlpha(nativeInstance: Long, value: Float)

    var wrinkleNeckRemovalAlpha: Float
        get() = nGetWrinkleNeckRemovalAlpha(nativeInstance)
        set(value) = nSetWrinkleNeckRemovalAlpha(nativeInstance, value)

    private external fun nGetNeckDenoiseAlpha(nativeInstance: Long): Float

    private external fun nSetNeckDenoiseAlpha(nativeInstance: Long, value: Float)

    var neckDenoiseAlpha: Float
        get() = nGetNeckDenoiseAlpha(nativeInstance)
        set(value) = nSetNeckDenoiseAlpha(nativeInstance, value)

    private external fun nGetFaceBalanceAlpha(nativeInstance: Long): Float

    private external fun nSetFaceBalanceAlpha(nativeInstance: Long, value: Float)

    /**
     * faceBalanceAlpha and skinBalanceAlpha above are distinct native values, each with its own
     * setter.
     */
    var faceBalanceAlpha: Float
        get() = nGetFaceBalanceAlpha(nativeInstance)
        set(value) = nSetFaceBalanceAlpha(nativeInstance, value)

    private external fun nGetDoubleChinSwitch(nativeInstance: Long): Boolean

    private external fun nSetDoubleChinSwitch(nativeInstance: Long, value: Boolean)

    var doubleChinSwitch: Boolean
        get() = nGetDoubleChinSwitch(nativeInstance)
        set(value) = nSetDoubleChinSwitch(nativeInstance, value)

    private external fun nGetColorNoiseAlpha(nativeInstance: Long): Float

    private external fun nSetColorNoiseAlpha(nativeInstance: Long, value: Float)

    var colorNoiseAlpha: Float
        get() = nGetColorNoiseAlpha(nativeInstance)
        set(value) = nSetColorNoiseAlpha(nativeInstance, value)

    private external fun nGetHighlightAlpha(nativeInstance: Long): Float

    private external fun nSetHighlightAlpha(nativeInstance: Long, value: Float)

    var highlightAlpha: Float
        get() = nGetHighlightAlpha(nativeInstance)
        set(value) = nSetHighlightAlpha(nativeInstance, value)

    private external fun nGetShadowLightAlpha(nativeInstance: Long): Float

    private external fun nSetShadowLightAlpha(nativeInstance: Long, value: Float)

    var shadowLightAlpha: Float
        get() = nGetShadowLightAlpha(nativeInstance)
        set(value) = nSetShadowLightAlpha(nativeInstance, value)

    private external fun nGetBrightLowDarkImageFlag(nativeInstance: Long): Int

    private external fun nSetBrightLowDarkImageFlag(nativeInstance: Long, value: Int)

    /**
     * Although named as flags, brightLowDarkImageFlag and zoomImageFlag are Int values, not
     * Boolean. They are forwarded without a check, so any integer reaches native code.
     */
    var brightLowDarkImageFlag: Int
        get() = nGetBrightLowDarkImageFlag(nativeInstance)
        set(value) = nSetBrightLowDarkImageFlag(nativeInstance, value)

    private external fun nGetZoomImageFlag(nativeInstance: Long): Int

    private external fun nSetZoomImageFlag(nativeInstance: Long, value: Int)

    var zoomImageFlag: Int
        get() = nGetZoomImageFlag(nativeInstance)
        set(value) = nSetZoomImageFlag(nativeInstance, value)

    private external fun nGetBundlePath(nativeInstance: Long): String

    private external fun nSetBundlePath(nativeInstance: Long, value: String)

    /**
     * The path string goes to native code on set and is read back from it on get; the Kotlin
     * object keeps no copy.
     */
    var bundlePath: String
        get() = nGetBundlePath(nativeInstance)
        set(value) = nSetBundlePath(nativeInstance, value)

    private external fun nGetShouldProcessEffectWithoutFace(nativeInstance: Long): Boolean

    private external fun nSetShouldProcessEffectWithoutFace(nativeInstance: Long, value: Boolean)

    var shouldProcessEffectWithoutFace: Boolean
        get() = nGetShouldProcessEffectWithoutFace(nativeInstance)
        set(value) = nSetShouldProcessEffectWithoutFace(nativeInstance, value)

    private external fun nGetNeedBalanceAfterProcess(nativeInstance: Long): Boolean

    private external fun nSetNeedBalanceAfterProcess(nativeInstance: Long, value: Boolean)

    /**
     * Like the other switches, this and needSkinToneProcessDecouple start at whatever nCreate set
     * up, or at whatever the source object held when the handle came from nDeepCopy.
     */
    var needBalanceAfterProcess: Boolean
        get() = nGetNeedBalanceAfterProcess(nativeInstance)
        set(value) = nSetNeedBalanceAfterProcess(nativeInstance, value)

    private external fun nGetNeedSkinToneProcessDecouple(nativeInstance: Long): Boolean

    private external fun nSetNeedSkinToneProcessDecouple(nativeInstance: Long, value: Boolean)

    var needSkinToneProcessDecouple: Boolean
        get() = nGetNeedSkinToneProcessDecouple(nativeInstance)
        set(value) = nSetNeedSkinToneProcessDecouple(nativeInstance, value)
}
