/*
 * Wraps a native parameter object for a real-time effect and exposes its fields as Kotlin
 * properties. A new wrapper either gets a fresh handle from nCreate or wraps a Long handle it is
 * given. It stores that handle in nativeInstance, which comes from PEBaseParams. No property has a
 * Kotlin backing field: each getter and setter passes nativeInstance and the value to a matching
 * pair of private external functions. All state therefore lives natively, and a read shows the
 * latest write made through any wrapper that holds the same handle. deepCopy asks native code for
 * a copied handle and wraps it in a new instance.
 */
package com.nordadex.pixrendercore

/**
 * Every accessor reads nativeInstance at the moment of the call and does not cache it, so whatever
 * handle that field holds then is the native object read or written. No member here is
 * synchronized, so this class does not order writes made from different threads.
 */
class PERtEffectParams : PEBaseParams {

    /**
     * Asks native code for a new parameter object and keeps the returned Long. No Kotlin defaults
     * are applied afterwards, so each property below starts with whatever value nCreate leaves in
     * the native object.
     */
    constructor() {
        this.nativeInstance = nCreate()
    }

    /**
     * Wraps an existing handle without creating or copying anything. Two wrappers built from the
     * same Long share one native object, so a write through either is seen by a read through the
     * other. deepCopy builds its result through this constructor.
     */
    constructor(instance: Long) {
        this.nativeInstance = instance
    }


    /**
     * Passes the current handle and withKey unchanged to nDeepCopy and wraps the returned Long.
     * What withKey selects is decided natively. Example: q = p.deepCopy(false) is a different
     * Kotlin object whose nativeInstance is nDeepCopy's result. A later q.blurAlpha = 0.3f goes to
     * that handle, not to p's, unless nDeepCopy returned the same value. The declared return type
     * keeps every accessor of this class available on the copy without a cast.
     */
    override fun deepCopy(withKey: Boolean): PERtEffectParams {
        return PERtEffectParams(nDeepCopy(this.nativeInstance, withKey))
    }

    /**
     * A non-null String property, so Kotlin checks the setter's argument for null when it is
     * called from Java. The path is handed to nSetConfigPath exactly as given, and nothing here
     * checks that it exists or is well formed.
     */
    var configPath: String
        get() = nGetConfigPath(this.nativeInstance)
        set(value) = nSetConfigPath(this.nativeInstance, value)
    /**
     * An Int, as are several settings further down. No enum or range is applied in Kotlin, so any
     * number set here reaches nSetDeviceType unchanged and the meaningful values are left to
     * native code.
     */
    var deviceType: Int
        get() = nGetDeviceType(this.nativeInstance)
        set(value) = nSetDeviceType(this.nativeInstance, value)
    /**
     * maxImageDataSize and the size below are plain Ints with no check in this class. Zero or
     * negative values are passed through as they are, and no unit for these sizes appears in this
     * code.
     */
    var maxImageDataSize: Int
        get() = nGetMaxImageDataSize(this.nativeInstance)
        set(value) = nSetMaxImageDataSize(this.nativeInstance, value)
    var maxSkinMaskSize: Int
        get() = nGetMaxSkinMaskSize(this.nativeInstance)
        set(value) = nSetMaxSkinMaskSize(this.nativeInstance, value)
    /**
     * Read and written as a raw Int. Any mapping from number to feature happens natively.
     */
    var maskRtEffectFeatureType: Int
        get() = nGetMaskRtEffectFeatureType(this.nativeInstance)
        set(value) = nSetMaskRtEffectFeatureType(this.nativeInstance, value)
    /**
     * Stored and returned as a bare Int. No lookup against any list of faces happens on this side.
     */
    var faceId: Int
        get() = nGetFaceId(this.nativeInstance)
        set(value) = nSetFaceId(this.nativeInstance, value)
    /**
     * Boolean switches send Kotlin true or false straight to their native setter. Reading one back
     * returns the native value, which matches the last write only if the native side keeps it
     * unchanged.
     */
    var faceColor0060Switch: Boolean
        get() = nGetFaceColor0060Switch(this.nativeInstance)
        set(value) = nSetFaceColor0060Switch(this.nativeInstance, value)
    var acneCleanSwitch: Boolean
        get() = nGetAcneCleanSwitch(this.nativeInstance)
        set(value) = nSetAcneCleanSwitch(this.nativeInstance, value)
    var manualAcneSwitch: Boolean
        get() = nGetManualAcneSwitch(this.nativeInstance)
        set(value) = nSetManualAcneSwitch(this.nativeInstance, value)
    /**
     * textureBlendSwitch, textureBlendAlpha at the end, faceTextureBlendAlpha and
     * bodyTextureBlendAlpha are four separate native fields. Setting one never writes another from
     * this code.
     */
    var textureBlendSwitch: Boolean
        get() = nGetTextureBlendSwitch(this.nativeInstance)
        set(value) = nSetTextureBlendSwitch(this.nativeInstance, value)
    var needMidBrowProtect: Boolean
        get() = nGetNeedMidBrowProtect(this.nativeInstance)
        set(value) = nSetNeedMidBrowProtect(this.nativeInstance, value)
    /**
     * A separate field from blurSwitch, manualBlurSwitch, blurAlpha and bodyBlurAlpha further
     * down. Nothing in Kotlin ties them together.
     */
    var needBodyBlurAdjust: Boolean
        get() = nGetNeedBodyBlurAdjust(this.nativeInstance)
        set(value) = nSetNeedBodyBlurAdjust(this.nativeInstance, value)
    /**
     * The second String property. It has the same non-null parameter check as configPath and goes
     * to its own external pair, so setting one path never changes the other.
     */
    var skinBlanceModelPath: String
        get() = nGetSkinBlanceModelPath(this.nativeInstance)
        set(value) = nSetSkinBlanceModelPath(this.nativeInstance, value)
    /**
     * Alpha floats get no range check here: NaN, infinities and negatives reach
     * nSetNoseFillersAlpha as given. A compound update such as p.noseFillersAlpha += 0.25f makes
     * two native calls, a get and then a set of the sum. For example, 0.5f is read and 0.75f is
     * written.
     */
    var noseFillersAlpha: Float
        get() = nGetNoseFillersAlpha(this.nativeInstance)
        set(value) = nSetNoseFillersAlpha(this.nativeInstance, value)
    var appleCheekFillersAlpha: Float
        get() = nGetAppleCheekFillersAlpha(this.nativeInstance)
        set(value) = nSetAppleCheekFillersAlpha(this.nativeInstance, value)
    var chinFillersAlpha: Float
        get() = nGetChinFillersAlpha(this.nativeInstance)
        set(value) = nSetChinFillersAlpha(this.nativeInstance, value)
    /**
     * jawlineRetouchSwitch and jawlineRetouchAlpha are two independent native fields. Setting the
     * switch to false leaves the stored alpha as it was, and setting the alpha does not turn the
     * switch on from the Kotlin side.
     */
    var jawlineRetouchSwitch: Boolean
        get() = nGetJawlineRetouchSwitch(this.nativeInstance)
        set(value) = nSetJawlineRetouchSwitch(this.nativeInstance, value)
    var jawlineRetouchAlpha: Float
        get() = nGetJawlineRetouchAlpha(this.nativeInstance)
        set(value) = nSetJawlineRetouchAlpha(this.nativeInstance, value)
    var eyeSocketFillersAlpha: Float
        get() = nGetEyeSocketFillersAlpha(this.nativeInstance)
        set(value) = nSetEyeSocketFillersAlpha(this.nativeInstance, value)
    var foreheadFillersAlpha: Float
        get() = nGetForeheadFillersAlpha(this.nativeInstance)
        set(value) = nSetForeheadFillersAlpha(this.nativeInstance, value)
    /**
     * Like every property here, this one is bound by name to its own external pair. Renaming the
     * property's external functions changes the native symbol the JVM looks for.
     */
    var cheekFilltersSwitch: Boolean
        get() = nGetCheekFilltersSwitch(this.nativeInstance)
        set(value) = nSetCheekFilltersSwitch(this.nativeInstance, value)
    var faceTextureBlendAlpha: Float
        get() = nGetFaceTextureBlendAlpha(this.nativeInstance)
        set(value) = nSetFaceTextureBlendAlpha(this.nativeInstance, value)
    var skinCleanAlpha: Float
        get() = nGetSkinCleanAlpha(this.nativeInstance)
        set(value) = nSetSkinCleanAlpha(this.nativeInstance, value)
    var bodyTextureBlendAlpha: Float
        get() = nGetBodyTextureBlendAlpha(this.nativeInstance)
        set(value) = nSetBodyTextureBlendAlpha(this.nativeInstance, value)
    var flawCleanSwitch: Boolean
        get() = nGetFlawCleanSwitch(this.nativeInstance)
        set(value) = nSetFlawCleanSwitch(this.nativeInstance, value)
    /**
     * The jawline shadow pair is stored apart from the jawline retouch pair above, so each
     * effect's on/off state and strength must be set through its own properties.
     */
    var jawlineShadowSwitch: Boolean
        get() = nGetJawlineShadowSwitch(this.nativeInstance)
        set(value) = nSetJawlineShadowSwitch(this.nativeInstance, value)
    var jawlineShadowAlpha: Float
        get() = nGetJawlineShadowAlpha(this.nativeInstance)
        set(value) = nSetJawlineShadowAlpha(this.nativeInstance, value)
    var poresRefineAlpha: Float
        get() = nGetPoresRefineAlpha(this.nativeInstance)
        set(value) = nSetPoresRefineAlpha(this.nativeInstance, value)
    /**
     * laughLineSwitch with laughLineAlpha, and laughLineNewSwitch with laughLineNewAlpha, go
     * through four separate native functions. Setting one pair never writes the other pair in this
     * code.
     */
    var laughLineSwitch: Boolean
        get() = nGetLaughLineSwitch(this.nativeInstance)
        set(value) = nSetLaughLineSwitch(this.nativeInstance, value)
    var laughLineNewSwitch : Boolean
        get() = nGetLaughLineNewSwitch(this.nativeInstance)
        set(value) = nSetLaughLineNewSwitch(this.nativeInstance, value)
    var blueFaceLightenAlpha: Float
        get() = nGetBlueFaceLightenAlpha(this.nativeInstance)
        set(value) = nSetBlueFaceLightenAlpha(this.nativeInstance, value)
    /**
     * flawBrightenAlpha and flawDarkenAlpha are separate values. Setting one to 0f leaves the
     * other at whatever it held, and no sum or balance between them is enforced here.
     */
    var flawBrightenAlpha: Float
        get() = nGetFlawBrightenAlpha(this.nativeInstance)
        set(value) = nSetFlawBrightenAlpha(this.nativeInstance, value)
    var flawDarkenAlpha: Float
        get() = nGetFlawDarkenAlpha(this.nativeInstance)
        set(value) = nSetFlawDarkenAlpha(this.nativeInstance, value)
    var rednessLightenAlpha: Float
        get() = nGetRednessLightenAlpha(this.nativeInstance)
        set(value) = nSetRednessLightenAlpha(this.nativeInstance, value)
    var laughLineAlpha: Float
        get() = nGetLaughLineAlpha(this.nativeInstance)
        set(value) = nSetLaughLineAlpha(this.nativeInstance, value)
    var laughLineNewAlpha: Float
        get() = nGetLaughLineNewAlpha(this.nativeInstance)
        set(value) = nSetLaughLineNewAlpha(this.nativeInstance, value)
    /**
     * fleckFlawSwitch and needFleckFlawMaskDetect below are independent Booleans. Each reaches
     * native code on its own, and setting one does not change the other on this side.
     */
    var fleckFlawSwitch: Boolean
        get() = nGetFleckFlawSwitch(this.nativeInstance)
        set(value) = nSetFleckFlawSwitch(this.nativeInstance, value)
    var noiseSwitch: Boolean
        get() = nGetNoiseSwitch(this.nativeInstance)
        set(value) = nSetNoiseSwitch(this.nativeInstance, value)
    var needFleckFlawMaskDetect: Boolean
        get() = nGetNeedFleckFlawMaskDetect(this.nativeInstance)
        set(value) = nSetNeedFleckFlawMaskDetect(this.nativeInstance, value)
    var noiseAlpha : Float
        get() = nGetNoiseAlpha(this.nativeInstance)
        set(value) = nSetNoiseAlpha(this.nativeInstance, value)
    /**
     * sharpenAlpha and sharpenEyeAlpha below sit beside this single switch. The three are separate
     * native fields, so turning the switch off from Kotlin leaves both alphas stored.
     */
    var sharpenSwitch: Boolean
        get() = nGetSharpenSwitch(this.nativeInstance)
        set(value) = nSetSharpenSwitch(this.nativeInstance, value)
    var ambianceSwitch: Boolean
        get() = nGetAmbianceSwitch(this.nativeInstance)
        set(value) = nSetAmbianceSwitch(this.nativeInstance, value)
    var sharpenAlpha: Float
        get() = nGetSharpenAlpha(this.nativeInstance)
        set(value) = nSetSharpenAlpha(this.nativeInstance, value)
    var sharpenEyeAlpha: Float
        get() = nGetSharpenEyeAlpha(this.nativeInstance)
        set(value) = nSetSharpenEyeAlpha(this.nativeInstance, value)
    var ambianceAlpha: Float
        get() = nGetAmbianceAlpha(this.nativeInstance)
        set(value) = nSetAmbianceAlpha(this.nativeInstance, value)
    var contourSmoothSwitch: Boolean
        get() = nGetContourSmoothSwitch(this.nativeInstance)
        set(value) = nSetContourSmoothSwitch(this.nativeInstance, value)
    var acneCleanAlpha: Float
        get() = nGetAcneCleanAlpha(this.nativeInstance)
        set(value) = nSetAcneCleanAlpha(this.nativeInstance, value)
    /**
     * The auto-toning switch and its alpha are a plain pair. A typical setup writes both, for
     * example autoToningSwitch = true and then autoToningAlpha = 0.6f, which makes two native
     * calls in that order.
     */
    var autoToningSwitch : Boolean
        get() = nGetAutoToningSwitch(this.nativeInstance)
        set(value) = nSetAutoToningSwitch(this.nativeInstance, value)
    var autoToningAlpha: Float
        get() = nGetAutoToningAlpha(this.nativeInstance)
        set(value) = nSetAutoToningAlpha(this.nativeInstance, value)
    var whiteTeethSwitch: Boolean
        get() = nGetWhiteTeethSwitch(this.nativeInstance)
        set(value) = nSetWhiteTeethSwitch(this.nativeInstance, value)
    var whiteTeethAlpha: Float
        get() = nGetWhiteTeethAlpha(this.nativeInstance)
        set(value) = nSetWhiteTeethAlpha(this.nativeInstance, value)
    /**
     * The six per-region shiny-clean alphas, for nose, chin, facial, mouth, eyebrow and forehead,
     * are each a separate native field. shinyCleanSwitch further down is another separate field,
     * and nothing here links them.
     */
    var noseShinyCleanAlpha: Float
        get() = nGetNoseShinyCleanAlpha(this.nativeInstance)
        set(value) = nSetNoseShinyCleanAlpha(this.nativeInstance, value)
    var chinShinyCleanAlpha: Float
        get() = nGetChinShinyCleanAlpha(this.nativeInstance)
        set(value) = nSetChinShinyCleanAlpha(this.nativeInstance, value)
    var facialShinyCleanAlpha: Float
        get() = nGetFacialShinyCleanAlpha(this.nativeInstance)
        set(value) = nSetFacialShinyCleanAlpha(this.nativeInstance, value)
    var mouthShinyCleanAlpha: Float
        get() = nGetMouthShinyCleanAlpha(this.nativeInstance)
        set(value) = nSetMouthShinyCleanAlpha(this.nativeInstance, value)
    var eyebrowShinyCleanAlpha: Float
        get() = nGetEyebrowShinyCleanAlpha(this.nativeInstance)
        set(value) = nSetEyebrowShinyCleanAlpha(this.nativeInstance, value)
    var foreheadShinyCleanAlpha: Float
        get() = nGetForeheadShinyCleanAlpha(this.nativeInstance)
        set(value) = nSetForeheadShinyCleanAlpha(this.nativeInstance, value)
    /**
     * The four remover alphas and makeupRemoverSwitch are five independent properties. Changing
     * makeupRemoverSwitch from Kotlin neither clears nor restores any of these alpha values.
     */
    var eyebrowRemoverAlpha: Float
        get() = nGetEyebrowRemoverAlpha(this.nativeInstance)
        set(value) = nSetEyebrowRemoverAlpha(this.nativeInstance, value)
    var eyeshadowRemoverAlpha : Float
        get() = nGetEyeshadowRemoverAlpha(this.nativeInstance)
        set(value) = nSetEyeshadowRemoverAlpha(this.nativeInstance, value)
    var lipstickRemoverAlpha: Float
        get() = nGetLipstickRemoverAlpha(this.nativeInstance)
        set(value) = nSetLipstickRemoverAlpha(this.nativeInstance, value)
    var facialRemoverAlpha: Float
        get() = nGetFacialRemoverAlpha(this.nativeInstance)
        set(value) = nSetFacialRemoverAlpha(this.nativeInstance, value)
    var makeupRemoverSwitch: Boolean
        get() = nGetMakeupRemoverSwitch(this.nativeInstance)
        set(value) = nSetMakeupRemoverSwitch(this.nativeInstance, value)
    var highlightColorSwitch: Boolean
        get() = nGetHighlightColorSwitch(this.nativeInstance)
        set(value) = nSetHighlightColorSwitch(this.nativeInstance, value)
    var highlightColorAlpha: Float
        get() = nGetHighlightColorAlpha(this.nativeInstance)
        set(value) = nSetHighlightColorAlpha(this.nativeInstance, value)
    var contourSmoothAlpha: Float
        get() = nGetContourSmoothAlpha(this.nativeInstance)
        set(value) = nSetContourSmoothAlpha(this.nativeInstance, value)
    /**
     * The four deepen alphas and makeupDeepenSwitch form a group separate from the remover group
     * above. Each property reaches a different external function, even where region names repeat.
     */
    var lipstickDeepenAlpha : Float
        get() = nGetLipstickDeepenAlpha(this.nativeInstance)
        set(value) = nSetLipstickDeepenAlpha(this.nativeInstance, value)
    var eyeshadowDeepenAlpha : Float
        get() = nGetEyeshadowDeepenAlpha(this.nativeInstance)
        set(value) = nSetEyeshadowDeepenAlpha(this.nativeInstance, value)
    var eyebrowDeepenAlpha : Float
        get() = nGetEyebrowDeepenAlpha(this.nativeInstance)
        set(value) = nSetEyebrowDeepenAlpha(this.nativeInstance, value)
    var facialDeepenAlpha : Float
        get() = nGetFacialDeepenAlpha(this.nativeInstance)
        set(value) = nSetFacialDeepenAlpha(this.nativeInstance, value)
    var makeupDeepenSwitch: Boolean
        get() = nGetMakeupDeepenSwitch(this.nativeInstance)
        set(value) = nSetMakeupDeepenSwitch(this.nativeInstance, value)
    /**
     * bodyDullnessRemoveAlpha and dullnessRemoveAlpha are separate floats. Writing one leaves the
     * other untouched on the Kotlin side.
     */
    var bodyDullnessRemoveAlpha: Float
        get() = nGetBodyDullnessRemoveAlpha(this.nativeInstance)
        set(value) = nSetBodyDullnessRemoveAlpha(this.nativeInstance, value)
    var dullnessRemoveAlpha: Float
        get() = nGetDullnessRemoveAlpha(this.nativeInstance)
        set(value) = nSetDullnessRemoveAlpha(this.nativeInstance, value)
    /**
     * faceColorSwitch, faceColorAlpha, faceColorHueAlpha, faceColor0060Switch and the alpha below
     * are five distinct fields, each with its own native function. The names differ only slightly,
     * so a mix-up here reaches a different native field without any error.
     */
    var faceColorSwitch: Boolean
        get() = nGetFaceColorSwitch(this.nativeInstance)
        set(value) = nSetFaceColorSwitch(this.nativeInstance, value)
    var faceColor0060Alpha : Float
        get() = nGetFaceColor0060Alpha(this.nativeInstance)
        set(value) = nSetFaceColor0060Alpha(this.nativeInstance, value)
    /**
     * The shadow color, shadow light and shadow smooth switch/alpha pairs below are six separate
     * properties. No shared on/off state exists among them in this class.
     */
    var shadowColorSwitch: Boolean
        get() = nGetShadowColorSwitch(this.nativeInstance)
        set(value) = nSetShadowColorSwitch(this.nativeInstance, value)
    var shadowColorAlpha: Float
        get() = nGetShadowColorAlpha(this.nativeInstance)
        set(value) = nSetShadowColorAlpha(this.nativeInstance, value)
    var tearTroughSwitch: Boolean
        get() = nGetTearTroughSwitch(this.nativeInstance)
        set(value) = nSetTearTroughSwitch(this.nativeInstance, value)
    var tearTroughAlpha : Float
        get() = nGetTearTroughAlpha(this.nativeInstance)
        set(value) = nSetTearTroughAlpha(this.nativeInstance, value)
    var shadowLightSwitch: Boolean
        get() = nGetShadowLightSwitch(this.nativeInstance)
        set(value) = nSetShadowLightSwitch(this.nativeInstance, value)
    var shadowLightAlpha: Float
        get() = nGetShadowLightAlpha(this.nativeInstance)
        set(value) = nSetShadowLightAlpha(this.nativeInstance, value)
    var shadowSmoothSwitch: Boolean
        get() = nGetShadowSmoothSwitch(this.nativeInstance)
        set(value) = nSetShadowSmoothSwitch(this.nativeInstance, value)
    var shadowSmoothAlpha: Float
        get() = nGetShadowSmoothAlpha(this.nativeInstance)
        set(value) = nSetShadowSmoothAlpha(this.nativeInstance, value)
    /**
     * dodgeBurnAlpha and dodgeBurnSwitch are separate from the dodge-burn effect type, device type
     * and after-process pair near the end. All five are read and written independently.
     */
    var dodgeBurnAlpha: Float
        get() = nGetDodgeBurnAlpha(this.nativeInstance)
        set(value) = nSetDodgeBurnAlpha(this.nativeInstance, value)
    var dodgeBurnSwitch : Boolean
        get() = nGetDodgeBurnSwitch(this.nativeInstance)
        set(value) = nSetDodgeBurnSwitch(this.nativeInstance, value)
    var eyelidEvenAlpha: Float
        get() = nGetEyelidEvenAlpha(this.nativeInstance)
        set(value) = nSetEyelidEvenAlpha(this.nativeInstance, value)
    var shinyCleanSwitch : Boolean
        get() = nGetShinyCleanSwitch(this.nativeInstance)
        set(value) = nSetShinyCleanSwitch(this.nativeInstance, value)
    /**
     * hairCleanAlpha has no matching switch in this class, so its only control from Kotlin is the
     * float value itself.
     */
    var hairCleanAlpha : Float
        get() = nGetHairCleanAlpha(this.nativeInstance)
        set(value) = nSetHairCleanAlpha(this.nativeInstance, value)
    var removePouchAlpha : Float
        get() = nGetRemovePouchAlpha(this.nativeInstance)
        set(value) = nSetRemovePouchAlpha(this.nativeInstance, value)
    var removePouchSwitch: Boolean
        get() = nGetRemovePouchSwitch(this.nativeInstance)
        set(value) = nSetRemovePouchSwitch(this.nativeInstance, value)
    var faceColorHueAlpha : Float
        get() = nGetFaceColorHueAlpha(this.nativeInstance)
        set(value) = nSetFaceColorHueAlpha(this.nativeInstance, value)
    var faceColorAlpha : Float
        get() = nGetFaceColorAlpha(this.nativeInstance)
        set(value) = nSetFaceColorAlpha(this.nativeInstance, value)
    /**
     * saturationAlpha and contrastAlpha have no paired switch here, unlike autoContrastSwitch and
     * autoContrastAlpha below, which are a distinct pair from contrastAlpha.
     */
    var saturationAlpha : Float
        get() = nGetSaturationAlpha(this.nativeInstance)
        set(value) = nSetSaturationAlpha(this.nativeInstance, value)
    var contrastAlpha : Float
        get() = nGetContrastAlpha(this.nativeInstance)
        set(value) = nSetContrastAlpha(this.nativeInstance, value)
    /**
     * awbAlpha and awbSwitch, like the exposure-correction pair that follows, are declared
     * alpha-first. Declaration order has no effect, because each accessor runs only when it is
     * used.
     */
    var awbAlpha : Float
        get() = nGetAwbAlpha(this.nativeInstance)
        set(value) = nSetAwbAlpha(this.nativeInstance, value)
    var awbSwitch: Boolean
        get() = nGetAwbSwitch(this.nativeInstance)
        set(value) = nSetAwbSwitch(this.nativeInstance, value)
    var exposureCorrectionAlpha : Float
        get() = nGetExposureCorrectionAlpha(this.nativeInstance)
        set(value) = nSetExposureCorrectionAlpha(this.nativeInstance, value)
    var exposureCorrectionSwitch: Boolean
        get() = nGetExposureCorrectionSwitch(this.nativeInstance)
        set(value) = nSetExposureCorrectionSwitch(this.nativeInstance, value)
    var autoContrastSwitch: Boolean
        get() = nGetAutoContrastSwitch(this.nativeInstance)
        set(value) = nSetAutoContrastSwitch(this.nativeInstance, value)
    var autoContrastAlpha: Float
        get() = nGetAutoContrastAlpha(this.nativeInstance)
        set(value) = nSetAutoContrastAlpha(this.nativeInstance, value)
    var necklineRemoveSwitch: Boolean
        get() = nGetNecklineRemoveSwitch(this.nativeInstance)
        set(value) = nSetNecklineRemoveSwitch(this.nativeInstance, value)
    var necklineRemoveAlpha : Float
        get() = nGetNecklineRemoveAlpha(this.nativeInstance)
        set(value) = nSetNecklineRemoveAlpha(this.nativeInstance, value)
    /**
     * blurSwitch and manualBlurSwitch are two separate Booleans. Both can be true at once as far
     * as this code is concerned, and any precedence between them is decided natively.
     */
    var blurSwitch: Boolean
        get() = nGetBlurSwitch(this.nativeInstance)
        set(value) = nSetBlurSwitch(this.nativeInstance, value)
    var manualBlurSwitch: Boolean
        get() = nGetManualBlurSwitch(this.nativeInstance)
        set(value) = nSetManualBlurSwitch(this.nativeInstance, value)
    var blurAlpha: Float
        get() = nGetBlurAlpha(this.nativeInstance)
        set(value) = nSetBlurAlpha(this.nativeInstance, value)
    var bodyBlurAlpha: Float
        get() = nGetBodyBlurAlpha(this.nativeInstance)
        set(value) = nSetBodyBlurAlpha(this.nativeInstance, value)
    /**
     * An Int passed through unchanged. Whether native code reads it as a set of flags or as a
     * single value is not defined in Kotlin.
     */
    var blurSkinAndSingleFacialContourMask: Int
        get() = nGetBlurSkinAndSingleFacialContourMask(this.nativeInstance)
        set(value) = nSetBlurSkinAndSingleFacialContourMask(this.nativeInstance, value)
    /**
     * skinToneCorrectionSwitch and skinToneEvenSwitch below are independent Booleans with no alpha
     * of their own in this class.
     */
    var skinToneCorrectionSwitch : Boolean
        get() = nGetSkinToneCorrectionSwitch(this.nativeInstance)
        set(value) = nSetSkinToneCorrectionSwitch(this.nativeInstance, value)
    var skinToneEvenSwitch: Boolean
        get() = nGetSkinToneEvenSwitch(this.nativeInstance)
        set(value) = nSetSkinToneEvenSwitch(this.nativeInstance, value)
    /**
     * The clear-eye, bright-eye, clear-pupil, bright-pupil and bright-eye-redness values are five
     * separate native fields. brightEyeSwitch is the only Boolean among them.
     */
    var clearEyeAlpha : Float
        get() = nGetClearEyeAlpha(this.nativeInstance)
        set(value) = nSetClearEyeAlpha(this.nativeInstance, value)
    var brightEyeSwitch: Boolean
        get() = nGetBrightEyeSwitch(this.nativeInstance)
        set(value) = nSetBrightEyeSwitch(this.nativeInstance, value)
    var brightEyeAlpha: Float
        get() = nGetBrightEyeAlpha(this.nativeInstance)
        set(value) = nSetBrightEyeAlpha(this.nativeInstance, value)
    var clearPupilAlpha: Float
        get() = nGetClearPupilAlpha(this.nativeInstance)
        set(value) = nSetClearPupilAlpha(this.nativeInstance, value)
    var brightPupilAlpha: Float
        get() = nGetBrightPupilAlpha(this.nativeInstance)
        set(value) = nSetBrightPupilAlpha(this.nativeInstance, value)
    var brightEyeRednessAlpha: Float
        get() = nGetBrightEyeRednessAlpha(this.nativeInstance)
        set(value) = nSetBrightEyeRednessAlpha(this.nativeInstance, value)
    /**
     * dodgeBurnEffectType and dodgeBurnDeviceType are raw Ints with no Kotlin enum.
     * dodgeBurnDeviceType is also a separate field from deviceType near the top.
     */
    var dodgeBurnEffectType: Int
        get() = nGetDodgeBurnEffectType(this.nativeInstance)
        set(value) = nSetDodgeBurnEffectType(this.nativeInstance, value)
    var dodgeBurnDeviceType: Int
        get() = nGetDodgeBurnDeviceType(this.nativeInstance)
        set(value) = nSetDodgeBurnDeviceType(this.nativeInstance, value)
    /**
     * The after-process switch and alpha pair is stored apart from dodgeBurnSwitch and
     * dodgeBurnAlpha, so enabling one does not enable the other from this side.
     */
    var dodgeBurnAfterProcessSwitch: Boolean
        get() = nGetDodgeBurnAfterProcessSwitch(this.nativeInstance)
        set(value) = nSetDodgeBurnAfterProcessSwitch(this.nativeInstance, value)
    var dodgeBurnAfterProcessAlpha: Float
        get() = nGetDodgeBurnAfterProcessAlpha(this.nativeInstance)
        set(value) = nSetDodgeBurnAfterProcessAlpha(this.nativeInstance, value)
    /**
     * The last property follows the same delegation as all the others: the getter calls
     * nGetTextureBlendAlpha and the setter calls nSetTextureBlendAlpha with the current handle.
     */
    var textureBlendAlpha: Float
        get() = nGetTextureBlendAlpha(this.nativeInstance)
        set(value) = nSetTextureBlendAlpha(this.nativeInstance, value)

    /**
     * These externals are private instance methods, so the JVM binds each to a native symbol by
     * name and signature the first time it is called. Calling one before the library that provides
     * it is loaded throws UnsatisfiedLinkError. nCreate returns the handle that the no-argument
     * constructor stores.
     */
    private external fun nCreate(): Long
    /**
     * Each setter and getter takes the handle as an explicit first argument, so the Kotlin caller
     * decides which native object is touched. A wrong handle value reaches native code with
     * nothing on this side to catch it.
     */
    private external fun nSetConfigPath(instance: Long, value: String)
    private external fun nGetConfigPath(instance: Long): String
    private external fun nSetDeviceType(instance: Long, value: Int)
    private external fun nGetDeviceType(instance: Long): Int
    private external fun nSetMaxImageDataSize(instance: Long, value: Int)
    private external fun nGetMaxImageDataSize(instance: Long): Int
    private external fun nSetMaxSkinMaskSize(instance: Long, value: Int)
    private external fun nGetMaxSkinMaskSize(instance: Long): Int
    private external fun nSetMaskRtEffectFeatureType(instance: Long, value: Int)
    private external fun nGetMaskRtEffectFeatureType(instance: Long): Int
    private external fun nSetFaceId(instance: Long, value: Int)
    private external fun nGetFaceId(instance: Long): Int
    private external fun nSetFaceColor0060Switch(instance: Long, value: Boolean)
    private external fun nGetFaceColor0060Switch(instance: Long): Boolean
    private external fun nSetAcneCleanSwitch(instance: Long, value: Boolean)
    private external fun nGetAcneCleanSwitch(instance: Long): Boolean
    private external fun nSetManualAcneSwitch(instance: Long, value: Boolean)
    private external fun nGetManualAcneSwitch(instance: Long): Boolean
    private external fun nSetTextureBlendSwitch(instance: Long, value: Boolean)
    private external fun nGetTextureBlendSwitch(instance: Long): Boolean
    private external fun nSetNeedMidBrowProtect(instance: Long, value: Boolean)
    private external fun nGetNeedMidBrowProtect(instance: Long): Boolean
    private external fun nSetNeedBodyBlurAdjust(instance: Long, value: Boolean)
    private external fun nGetNeedBodyBlurAdjust(instance: Long): Boolean
    /**
     * The two String externals take and return a Java String. Any encoding conversion is left to
     * the native implementation.
     */
    private external fun nSetSkinBlanceModelPath(instance: Long, value: String)
    private external fun nGetSkinBlanceModelPath(instance: Long): String
    private external fun nSetNoseFillersAlpha(instance: Long, value: Float)
    private external fun nGetNoseFillersAlpha(instance: Long): Float
    private external fun nSetAppleCheekFillersAlpha(instance: Long, value: Float)
    private external fun nGetAppleCheekFillersAlpha(instance: Long): Float
    private external fun nSetChinFillersAlpha(instance: Long, value: Float)
    private external fun nGetChinFillersAlpha(instance: Long): Float
    private external fun nSetJawlineRetouchSwitch(instance: Long, value: Boolean)
    private external fun nGetJawlineRetouchSwitch(instance: Long): Boolean
    private external fun nSetJawlineRetouchAlpha(instance: Long, value: Float)
    private external fun nGetJawlineRetouchAlpha(instance: Long): Float
    private external fun nSetEyeSocketFillersAlpha(instance: Long, value: Float)
    private external fun nGetEyeSocketFillersAlpha(instance: Long): Float
    private external fun nSetForeheadFillersAlpha(instance: Long, value: Float)
    private external fun nGetForeheadFillersAlpha(instance: Long): Float
    private external fun nSetCheekFilltersSwitch(instance: Long, value: Boolean)
    private external fun nGetCheekFilltersSwitch(instance: Long): Boolean
    private external fun nSetFaceTextureBlendAlpha(instance: Long, value: Float)
    private external fun nGetFaceTextureBlendAlpha(instance: Long): Float
    private external fun nSetSkinCleanAlpha(instance: Long, value: Float)
    private external fun nGetSkinCleanAlpha(instance: Long): Float
    private external fun nSetBodyTextureBlendAlpha(instance: Long, value: Float)
    private external fun nGetBodyTextureBlendAlpha(instance: Long): Float
    private external fun nSetFlawCleanSwitch(instance: Long, value: Boolean)
    private external fun nGetFlawCleanSwitch(instance: Long): Boolean
    private external fun nSetJawlineShadowSwitch(instance: Long, value: Boolean)
    private external fun nGetJawlineShadowSwitch(instance: Long): Boolean
    private external fun nSetJawlineShadowAlpha(instance: Long, value: Float)
    private external fun nGetJawlineShadowAlpha(instance: Long): Float
    private external fun nSetPoresRefineAlpha(instance: Long, value: Float)
    private external fun nGetPoresRefineAlpha(instance: Long): Float
    private external fun nSetLaughLineSwitch(instance: Long, value: Boolean)
    private external fun nGetLaughLineSwitch(instance: Long): Boolean
    private external fun nSetLaughLineNewSwitch(instance: Long, value: Boolean)
    private external fun nGetLaughLineNewSwitch(instance: Long): Boolean
    private external fun nSetBlueFaceLightenAlpha(instance: Long, value: Float)
    private external fun nGetBlueFaceLightenAlpha(instance: Long): Float
    private external fun nSetFlawBrightenAlpha(instance: Long, value: Float)
    private external fun nGetFlawBrightenAlpha(instance: Long): Float
    private external fun nSetFlawDarkenAlpha(instance: Long, value: Float)
    private external fun nGetFlawDarkenAlpha(instance: Long): Float
    private external fun nSetRednessLightenAlpha(instance: Long, value: Float)
    private external fun nGetRednessLightenAlpha(instance: Long): Float
    private external fun nSetLaughLineAlpha(instance: Long, value: Float)
    private external fun nGetLaughLineAlpha(instance: Long): Float
    private external fun nSetLaughLineNewAlpha(instance: Long, value: Float)
    private external fun nGetLaughLineNewAlpha(instance: Long): Float
    private external fun nSetFleckFlawSwitch(instance: Long, value: Boolean)
    private external fun nGetFleckFlawSwitch(instance: Long): Boolean
    private external fun nSetNoiseSwitch(instance: Long, value: Boolean)
    private external fun nGetNoiseSwitch(instance: Long): Boolean
    private external fun nSetNeedFleckFlawMaskDetect(instance: Long, value: Boolean)
    private external fun nGetNeedFleckFlawMaskDetect(instance: Long): Boolean
    private external fun nSetNoiseAlpha(instance: Long, value: Float)
    private external fun nGetNoiseAlpha(instance: Long): Float
    private external fun nSetSharpenSwitch(instance: Long, value: Boolean)
    private external fun nGetSharpenSwitch(instance: Long): Boolean
    private external fun nSetAmbianceSwitch(instance: Long, value: Boolean)
    private external fun nGetAmbianceSwitch(instance: Long): Boolean
    private external fun nSetSharpenAlpha(instance: Long, value: Float)
    private external fun nGetSharpenAlpha(instance: Long): Float
    private external fun nSetSharpenEyeAlpha(instance: Long, value: Float)
    private external fun nGetSharpenEyeAlpha(instance: Long): Float
    private external fun nSetAmbianceAlpha(instance: Long, value: Float)
    private external fun nGetAmbianceAlpha(instance: Long): Float
    private external fun nSetContourSmoothSwitch(instance: Long, value: Boolean)
    private external fun nGetContourSmoothSwitch(instance: Long): Boolean
    private external fun nSetAcneCleanAlpha(instance: Long, value: Float)
    private external fun nGetAcneCleanAlpha(instance: Long): Float
    private external fun nSetAutoToningSwitch(instance: Long, value: Boolean)
    private external fun nGetAutoToningSwitch(instance: Long): Boolean
    private external fun nSetAutoToningAlpha(instance: Long, value: Float)
    private external fun nGetAutoToningAlpha(instance: Long): Float
    private external fun nSetWhiteTeethSwitch(instance: Long, value: Boolean)
    private external fun nGetWhiteTeethSwitch(instance: Long): Boolean
    private external fun nSetWhiteTeethAlpha(instance: Long, value: Float)
    private external fun nGetWhiteTeethAlpha(instance: Long): Float
    private external fun nSetNoseShinyCleanAlpha(instance: Long, value: Float)
    private external fun nGetNoseShinyCleanAlpha(instance: Long): Float
    private external fun nSetChinShinyCleanAlpha(instance: Long, value: Float)
    private external fun nGetChinShinyCleanAlpha(instance: Long): Float
    private external fun nSetFacialShinyCleanAlpha(instance: Long, value: Float)
    private external fun nGetFacialShinyCleanAlpha(instance: Long): Float
    private external fun nSetMouthShinyCleanAlpha(instance: Long, value: Float)
    private external fun nGetMouthShinyCleanAlpha(instance: Long): Float
    private external fun nSetEyebrowShinyCleanAlpha(instance: Long, value: Float)
    private external fun nGetEyebrowShinyCleanAlpha(instance: Long): Float
    private external fun nSetForeheadShinyCleanAlpha(instance: Long, value: Float)
    private external fun nGetForeheadShinyCleanAlpha(instance: Long): Float
    private external fun nSetEyebrowRemoverAlpha(instance: Long, value: Float)
    private external fun nGetEyebrowRemoverAlpha(instance: Long): Float
    private external fun nSetEyeshadowRemoverAlpha(instance: Long, value: Float)
    private external fun nGetEyeshadowRemoverAlpha(instance: Long): Float
    private external fun nSetLipstickRemoverAlpha(instance: Long, value: Float)
    private external fun nGetLipstickRemoverAlpha(instance: Long): Float
    private external fun nSetFacialRemoverAlpha(instance: Long, value: Float)
    private external fun nGetFacialRemoverAlpha(instance: Long): Float
    private external fun nSetMakeupRemoverSwitch(instance: Long, value: Boolean)
    private external fun nGetMakeupRemoverSwitch(instance: Long): Boolean
    private external fun nSetHighlightColorSwitch(instance: Long, value: Boolean)
    private external fun nGetHighlightColorSwitch(instance: Long): Boolean
    private external fun nSetHighlightColorAlpha(instance: Long, value: Float)
    private external fun nGetHighlightColorAlpha(instance: Long): Float
    private external fun nSetContourSmoothAlpha(instance: Long, value: Float)
    private external fun nGetContourSmoothAlpha(instance: Long): Float
    private external fun nSetLipstickDeepenAlpha(instance: Long, value: Float)
    private external fun nGetLipstickDeepenAlpha(instance: Long): Float
    private external fun nSetEyeshadowDeepenAlpha(instance: Long, value: Float)
    private external fun nGetEyeshadowDeepenAlpha(instance: Long): Float
    private external fun nSetEyebrowDeepenAlpha(instance: Long, value: Float)
    private external fun nGetEyebrowDeepenAlpha(instance: Long): Float
    private external fun nSetFacialDeepenAlpha(instance: Long, value: Float)
    private external fun nGetFacialDeepenAlpha(instance: Long): Float
    private external fun nSetMakeupDeepenSwitch(instance: Long, value: Boolean)
    private external fun nGetMakeupDeepenSwitch(instance: Long): Boolean
    private external fun nSetBodyDullnessRemoveAlpha(instance: Long, value: Float)
    private external fun nGetBodyDullnessRemoveAlpha(instance: Long): Float
    private external fun nSetDullnessRemoveAlpha(instance: Long, value: Float)
    private external fun nGetDullnessRemoveAlpha(instance: Long): Float
    private external fun nSetFaceColorSwitch(instance: Long, value: Boolean)
    private external fun nGetFaceColorSwitch(instance: Long): Boolean
    private external fun nSetFaceColor0060Alpha(instance: Long, value: Float)
    private external fun nGetFaceColor0060Alpha(instance: Long): Float
    private external fun nSetShadowColorSwitch(instance: Long, value: Boolean)
    private external fun nGetShadowColorSwitch(instance: Long): Boolean
    private external fun nSetShadowColorAlpha(instance: Long, value: Float)
    private external fun nGetShadowColorAlpha(instance: Long): Float
    private external fun nSetTearTroughSwitch(instance: Long, value: Boolean)
    private external fun nGetTearTroughSwitch(instance: Long): Boolean
    private external fun nSetTearTroughAlpha(instance: Long, value: Float)
    private external fun nGetTearTroughAlpha(instance: Long): Float
    private external fun nSetShadowLightSwitch(instance: Long, value: Boolean)
    private external fun nGetShadowLightSwitch(instance: Long): Boolean
    private external fun nSetShadowLightAlpha(instance: Long, value: Float)
    private external fun nGetShadowLightAlpha(instance: Long): Float
    private external fun nSetShadowSmoothSwitch(instance: Long, value: Boolean)
    private external fun nGetShadowSmoothSwitch(instance: Long): Boolean
    private external fun nSetShadowSmoothAlpha(instance: Long, value: Float)
    private external fun nGetShadowSmoothAlpha(instance: Long): Float
    private external fun nSetDodgeBurnAlpha(instance: Long, value: Float)
    private external fun nGetDodgeBurnAlpha(instance: Long): Float
    private external fun nSetDodgeBurnSwitch(instance: Long, value: Boolean)
    private external fun nGetDodgeBurnSwitch(instance: Long): Boolean
    private external fun nSetEyelidEvenAlpha(instance: Long, value: Float)
    private external fun nGetEyelidEvenAlpha(instance: Long): Float
    private external fun nSetShinyCleanSwitch(instance: Long, value: Boolean)
    private external fun nGetShinyCleanSwitch(instance: Long): Boolean
    private external fun nSetHairCleanAlpha(instance: Long, value: Float)
    private external fun nGetHairCleanAlpha(instance: Long): Float
    private external fun nSetRemovePouchAlpha(instance: Long, value: Float)
    private external fun nGetRemovePouchAlpha(instance: Long): Float
    private external fun nSetRemovePouchSwitch(instance: Long, value: Boolean)
    private external fun nGetRemovePouchSwitch(instance: Long): Boolean
    private external fun nSetFaceColorHueAlpha(instance: Long, value: Float)
    private external fun nGetFaceColorHueAlpha(instance: Long): Float
    private external fun nSetFaceColorAlpha(instance: Long, value: Float)
    private external fun nGetFaceColorAlpha(instance: Long): Float
    private external fun nSetSaturationAlpha(instance: Long, value: Float)
    private external fun nGetSaturationAlpha(instance: Long): Float
    private external fun nSetContrastAlpha(instance: Long, value: Float)
    private external fun nGetContrastAlpha(instance: Long): Float
    private external fun nSetAwbAlpha(instance: Long, value: Float)
    private external fun nGetAwbAlpha(instance: Long): Float
    private external fun nSetAwbSwitch(instance: Long, value: Boolean)
    private external fun nGetAwbSwitch(instance: Long): Boolean
    private external fun nSetExposureCorrectionAlpha(instance: Long, value: Float)
    private external fun nGetExposureCorrectionAlpha(instance: Long): Float
    private external fun nSetExposureCorrectionSwitch(instance: Long, value: Boolean)
    private external fun nGetExposureCorrectionSwitch(instance: Long): Boolean
    private external fun nSetAutoContrastSwitch(instance: Long, value: Boolean)
    private external fun nGetAutoContrastSwitch(instance: Long): Boolean
    private external fun nSetAutoContrastAlpha(instance: Long, value: Float)
    private external fun nGetAutoContrastAlpha(instance: Long): Float
    private external fun nSetNecklineRemoveSwitch(instance: Long, value: Boolean)
    private external fun nGetNecklineRemoveSwitch(instance: Long): Boolean
    private external fun nSetNecklineRemoveAlpha(instance: Long, value: Float)
    private external fun nGetNecklineRemoveAlpha(instance: Long): Float
    private external fun nSetBlurSwitch(instance: Long, value: Boolean)
    private external fun nGetBlurSwitch(instance: Long): Boolean
    private external fun nSetManualBlurSwitch(instance: Long, value: Boolean)
    private external fun nGetManualBlurSwitch(instance: Long): Boolean
    private external fun nSetBlurAlpha(instance: Long, value: Float)
    private external fun nGetBlurAlpha(instance: Long): Float
    private external fun nSetBodyBlurAlpha(instance: Long, value: Float)
    private external fun nGetBodyBlurAlpha(instance: Long): Float
    /**
     * The Int externals, this one and those for device, size, feature, face and dodge-burn types,
     * carry 32-bit values across unchanged, with no narrowing or mapping on the Kotlin side.
     */
    private external fun nSetBlurSkinAndSingleFacialContourMask(instance: Long, value: Int)
    private external fun nGetBlurSkinAndSingleFacialContourMask(instance: Long): Int
    private external fun nSetSkinToneCorrectionSwitch(instance: Long, value: Boolean)
    private external fun nGetSkinToneCorrectionSwitch(instance: Long): Boolean
    private external fun nSetSkinToneEvenSwitch(instance: Long, value: Boolean)
    private external fun nGetSkinToneEvenSwitch(instance: Long): Boolean
    /**
     * The spacing before the colon has no effect: the signature is still one Long and one Float,
     * matching the setter of clearEyeAlpha.
     */
    private external fun nSetClearEyeAlpha(instance: Long, value : Float)
    private external fun nGetClearEyeAlpha(instance: Long): Float
    private external fun nSetBrightEyeSwitch(instance: Long, value: Boolean)
    private external fun nGetBrightEyeSwitch(instance: Long): Boolean
    private external fun nSetBrightEyeAlpha(instance: Long, value: Float)
    private external fun nGetBrightEyeAlpha(instance: Long): Float
    private external fun nSetClearPupilAlpha(instance: Long, value: Float)
    private external fun nGetClearPupilAlpha(instance: Long): Float
    private external fun nSetBrightPupilAlpha(instance: Long, value: Float)
    private external fun nGetBrightPupilAlpha(instance: Long): Float
    private external fun nSetBrightEyeRednessAlpha(instance: Long, value: Float)
    private external fun nGetBrightEyeRednessAlpha(instance: Long): Float
    /**
     * The dodge-burn type externals mirror the Int properties declared above them, one set and one
     * get each, keyed by handle.
     */
    private external fun nSetDodgeBurnEffectType(instance: Long, value: Int)
    private external fun nGetDodgeBurnEffectType(instance: Long): Int
    private external fun nSetDodgeBurnDeviceType(instance: Long, value: Int)
    private external fun nGetDodgeBurnDeviceType(instance: Long): Int
    private external fun nSetDodgeBurnAfterProcessSwitch(instance: Long, value: Boolean)
    private external fun nGetDodgeBurnAfterProcessSwitch(instance: Long): Boolean
    private external fun nSetDodgeBurnAfterProcessAlpha(instance: Long, value: Float)
    private external fun nGetDodgeBurnAfterProcessAlpha(instance: Long): Float
    private external fun nSetTextureBlendAlpha(instance: Long, value: Float)
    private external fun nGetTextureBlendAlpha(instance: Long): Float
    /**
     * Returns the handle for the copy; deepCopy wraps it through the Long constructor. The withKey
     * flag is passed through unchanged, and its meaning is decided natively.
     */
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

}
