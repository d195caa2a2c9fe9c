/*
 * Wraps a native text layer parameter object, held as a long handle, and maps each styling and
 * layout setting to a Kotlin property whose getter and setter call a matching JNI function with
 * that handle. Nothing is cached on the Kotlin side: every property read or write crosses into
 * native code, as do image generation, the text model lookups and the pixel test. An object either
 * creates its own native instance or wraps a handle supplied by the caller, which is how deepCopy
 * returns its result. Text models are separate handles, reached by index and wrapped anew on each
 * call.
 */
package com.nordadex.pixrendercore

import android.graphics.Bitmap

class PETextParams : PEARParams {
    /**
     * The base constructor receives 0L, and the handle from nCreate is stored only after it
     * returns, so nativeInstance holds the real handle only once this body has run.
     */
    constructor() : super(0L) { nativeInstance = nCreate() }
    /**
     * Adopts an existing handle without creating a native object; the same value goes to the base
     * constructor and to nativeInstance.
     */
    constructor(instance: Long) : super(instance) { nativeInstance = instance }

    /**
     * withKey is forwarded unchanged, and whatever handle nDeepCopy returns is wrapped in a new
     * PETextParams through the handle constructor; this class has no other Kotlin state to carry
     * over.
     */
    override fun deepCopy(withKey: Boolean): PETextParams {
        return PETextParams(nDeepCopy(nativeInstance, withKey))
    }

    /**
     * Only the handle is passed, so every setting the bitmap should reflect must already be
     * written to the native object before this call.
     */
    fun generateTextImage(): Bitmap { return nGenerateTextImage(nativeInstance) }

    /**
     * alpha and the other alpha properties here are Float, but glowAlpha is an Int, so a value
     * cannot move between them without conversion.
     */
    var alpha: Float
        get() = nGetAlpha(nativeInstance)
        set(value) = nSetAlpha(nativeInstance, value)

    var backgroundAlpha: Float
        get() = nGetBackgroundAlpha(nativeInstance)
        set(value) = nSetBackgroundAlpha(nativeInstance, value)

    /**
     * Colors are plain Int values handed straight to native, with no packing, range check or
     * conversion in Kotlin.
     */
    var backgroundColor: Int
        get() = nGetBackgroundColor(nativeInstance)
        set(value) = nSetBackgroundColor(nativeInstance, value)

    /**
     * The background, shadow and stroke enable flags are properties of their own; writing a
     * margin, color or width does not change the matching flag from Kotlin.
     */
    var backgroundEnable: Boolean
        get() = nGetBackgroundEnable(nativeInstance)
        set(value) = nSetBackgroundEnable(nativeInstance, value)

    /**
     * The four background margins are independent Float fields, one JNI getter and setter per
     * side; changing one side leaves the other three as they were.
     */
    var backgroundMarginBottom: Float
        get() = nGetBackgroundMarginBottom(nativeInstance)
        set(value) = nSetBackgroundMarginBottom(nativeInstance, value)

    var backgroundMarginLeft: Float
        get() = nGetBackgroundMarginLeft(nativeInstance)
        set(value) = nSetBackgroundMarginLeft(nativeInstance, value)

    var backgroundMarginRight: Float
        get() = nGetBackgroundMarginRight(nativeInstance)
        set(value) = nSetBackgroundMarginRight(nativeInstance, value)

    var backgroundMarginTop: Float
        get() = nGetBackgroundMarginTop(nativeInstance)
        set(value) = nSetBackgroundMarginTop(nativeInstance, value)

    /**
     * Passed through without clamping; any limit on the round weight is applied only by the native
     * side, if at all.
     */
    var backgroundRoundWeight: Float
        get() = nGetBackgroundRoundWeight(nativeInstance)
        set(value) = nSetBackgroundRoundWeight(nativeInstance, value)

    /**
     * blendType, like justify below, is a raw Int; this class defines no constants for it, so the
     * accepted values are fixed by the native side alone.
     */
    var blendType: Int
        get() = nGetBlendType(nativeInstance)
        set(value) = nSetBlendType(nativeInstance, value)

    /**
     * The four border paddings mirror the background margins: separate Float fields, one per side,
     * written one call at a time.
     */
    var borderPaddingBottom: Float
        get() = nGetBorderPaddingBottom(nativeInstance)
        set(value) = nSetBorderPaddingBottom(nativeInstance, value)

    var borderPaddingLeft: Float
        get() = nGetBorderPaddingLeft(nativeInstance)
        set(value) = nSetBorderPaddingLeft(nativeInstance, value)

    var borderPaddingRight: Float
        get() = nGetBorderPaddingRight(nativeInstance)
        set(value) = nSetBorderPaddingRight(nativeInstance, value)

    var borderPaddingTop: Float
        get() = nGetBorderPaddingTop(nativeInstance)
        set(value) = nSetBorderPaddingTop(nativeInstance, value)

    /**
     * centerX, centerY, width, height, rotate and scale each go to their own native field; moving
     * or resizing a layer means several separate calls, with no batch update here.
     */
    var centerX: Float
        get() = nGetCenterX(nativeInstance)
        set(value) = nSetCenterX(nativeInstance, value)

    var centerY: Float
        get() = nGetCenterY(nativeInstance)
        set(value) = nSetCenterY(nativeInstance, value)

    /**
     * Strings such as fontPath are passed as they are; the Kotlin side does not check that the
     * path exists or normalize it.
     */
    var fontPath: String
        get() = nGetFontPath(nativeInstance)
        set(value) = nSetFontPath(nativeInstance, value)

    /**
     * glowAlpha, glowBlur, glowColor and glowStrokeWidth have no enable flag of their own in this
     * class, unlike the background, shadow and stroke groups.
     */
    var glowAlpha: Int
        get() = nGetGlowAlpha(nativeInstance)
        set(value) = nSetGlowAlpha(nativeInstance, value)

    var glowBlur: Float
        get() = nGetGlowBlur(nativeInstance)
        set(value) = nSetGlowBlur(nativeInstance, value)

    var glowColor: Int
        get() = nGetGlowColor(nativeInstance)
        set(value) = nSetGlowColor(nativeInstance, value)

    var glowStrokeWidth: Float
        get() = nGetGlowStrokeWidth(nativeInstance)
        set(value) = nSetGlowStrokeWidth(nativeInstance, value)

    var height: Float
        get() = nGetHeight(nativeInstance)
        set(value) = nSetHeight(nativeInstance, value)

    /**
     * The four text style flags are independent Booleans; setting one leaves the others untouched
     * on the Kotlin side.
     */
    var isBold: Boolean
        get() = nGetIsBold(nativeInstance)
        set(value) = nSetIsBold(nativeInstance, value)

    var isItalic: Boolean
        get() = nGetIsItalic(nativeInstance)
        set(value) = nSetIsItalic(nativeInstance, value)

    var isStrikeThrough: Boolean
        get() = nGetIsStrikeThrough(nativeInstance)
        set(value) = nSetIsStrikeThrough(nativeInstance, value)

    var isUnderline: Boolean
        get() = nGetIsUnderline(nativeInstance)
        set(value) = nSetIsUnderline(nativeInstance, value)

    var justify: Int
        get() = nGetJustify(nativeInstance)
        set(value) = nSetJustify(nativeInstance, value)

    var lineSpace: Float
        get() = nGetLineSpace(nativeInstance)
        set(value) = nSetLineSpace(nativeInstance, value)

    /**
     * needReadParamsFromConfig and templateConfigPath are a plain flag and a plain string here;
     * any link between them exists only in native code.
     */
    var needReadParamsFromConfig: Boolean
        get() = nGetNeedReadParamsFromConfig(nativeInstance)
        set(value) = nSetNeedReadParamsFromConfig(nativeInstance, value)

    var rotate: Float
        get() = nGetRotate(nativeInstance)
        set(value) = nSetRotate(nativeInstance, value)

    var scale: Float
        get() = nGetScale(nativeInstance)
        set(value) = nSetScale(nativeInstance, value)

    /**
     * The shadow group combines Float alpha and blur, an Int color, an enable flag and two Float
     * offsets, each stored in its own native field.
     */
    var shadowAlpha: Float
        get() = nGetShadowAlpha(nativeInstance)
        set(value) = nSetShadowAlpha(nativeInstance, value)

    var shadowBlur: Float
        get() = nGetShadowBlur(nativeInstance)
        set(value) = nSetShadowBlur(nativeInstance, value)

    var shadowColor: Int
        get() = nGetShadowColor(nativeInstance)
        set(value) = nSetShadowColor(nativeInstance, value)

    var shadowEnable: Boolean
        get() = nGetShadowEnable(nativeInstance)
        set(value) = nSetShadowEnable(nativeInstance, value)

    var shadowOffsetX: Float
        get() = nGetShadowOffsetX(nativeInstance)
        set(value) = nSetShadowOffsetX(nativeInstance, value)

    var shadowOffsetY: Float
        get() = nGetShadowOffsetY(nativeInstance)
        set(value) = nSetShadowOffsetY(nativeInstance, value)

    var spacing: Float
        get() = nGetSpacing(nativeInstance)
        set(value) = nSetSpacing(nativeInstance, value)

    /**
     * strokeAlpha is Float while strokeColor is Int; as with the shadow group, strokeEnable is set
     * apart from the values it governs.
     */
    var strokeAlpha: Float
        get() = nGetStrokeAlpha(nativeInstance)
        set(value) = nSetStrokeAlpha(nativeInstance, value)

    var strokeColor: Int
        get() = nGetStrokeColor(nativeInstance)
        set(value) = nSetStrokeColor(nativeInstance, value)

    var strokeEnable: Boolean
        get() = nGetStrokeEnable(nativeInstance)
        set(value) = nSetStrokeEnable(nativeInstance, value)

    var strokeWidth: Float
        get() = nGetStrokeWidth(nativeInstance)
        set(value) = nSetStrokeWidth(nativeInstance, value)

    var templateConfigPath: String
        get() = nGetTemplateConfigPath(nativeInstance)
        set(value) = nSetTemplateConfigPath(nativeInstance, value)

    /**
     * The String crosses JNI directly on both read and write, with no trimming or length check in
     * Kotlin.
     */
    var text: String
        get() = nGetText(nativeInstance)
        set(value) = nSetText(nativeInstance, value)

    var textAlpha: Float
        get() = nGetTextAlpha(nativeInstance)
        set(value) = nSetTextAlpha(nativeInstance, value)

    var textColor: Int
        get() = nGetTextColor(nativeInstance)
        set(value) = nSetTextColor(nativeInstance, value)

    /**
     * The index reaches native unchecked, so keep it within 0 until textModelCount; every call
     * builds a new PETextModel, so two calls with the same index give distinct wrapper objects.
     */
    fun getTextModel(index: Int): PETextModel {
        val textModel = nGetTextModel(nativeInstance, index)

        return PETextModel(textModel)
    }

    /**
     * Read again from native on each access, so a count taken before the text is edited can be out
     * of date afterwards.
     */
    val textModelCount: Int
        get() = nGetTextModelCount(nativeInstance)

    var width: Float
        get() = nGetWidth(nativeInstance)
        set(value) = nSetWidth(nativeInstance, value)

    fun hasNoTransportInPixel(x: Int, y: Int, radius: Int, threshold: Int = 5): Boolean {
        return nHasNoTransportInPixel(nativeInstance, x, y, radius, threshold)
    }

    /**
     * Each external function is bound through JNI to a native symbol built from the package, class
     * and method name, so renaming or moving one requires the native side to match; calling it
     * before the library is loaded throws UnsatisfiedLinkError.
     */
    private external fun nCreate() : Long
    private external fun nDeepCopy(instance: Long, withKey: Boolean) : Long
    private external fun nGenerateTextImage(instance: Long): Bitmap
    private external fun nGetAlpha(instance: Long) : Float
    private external fun nSetAlpha(instance: Long, alpha: Float)
    private external fun nGetBackgroundAlpha(instance: Long) : Float
    private external fun nSetBackgroundAlpha(instance: Long, alpha: Float)
    private external fun nGetBackgroundColor(instance: Long) : Int
    private external fun nSetBackgroundColor(instance: Long, color: Int)
    private external fun nGetBackgroundEnable(instance: Long) : Boolean
    private external fun nSetBackgroundEnable(instance: Long, enable: Boolean)
    private external fun nGetBackgroundMarginBottom(instance: Long) : Float
    private external fun nSetBackgroundMarginBottom(instance: Long, marginBottom: Float)
    private external fun nGetBackgroundMarginLeft(instance: Long) : Float
    private external fun nSetBackgroundMarginLeft(instance: Long, marginLeft: Float)
    private external fun nGetBackgroundMarginRight(instance: Long) : Float
    private external fun nSetBackgroundMarginRight(instance: Long, marginRight: Float)
    private external fun nGetBackgroundMarginTop(instance: Long) : Float
    private external fun nSetBackgroundMarginTop(instance: Long, marginTop: Float)
    private external fun nGetBackgroundRoundWeight(instance: Long) : Float
    private external fun nSetBackgroundRoundWeight(instance: Long, roundWeight: Float)
    private external fun nGetBlendType(instance: Long) : Int
    private external fun nSetBlendType(instance: Long, blendType: Int)
    private external fun nGetBorderPaddingBottom(instance: Long) : Float
    private external fun nSetBorderPaddingBottom(instance: Long, bottom: Float)
    private external fun nGetBorderPaddingLeft(instance: Long) : Float
    private external fun nSetBorderPaddingLeft(instance: Long, left: Float)
    private external fun nGetBorderPaddingRight(instance: Long) : Float
    private external fun nSetBorderPaddingRight(instance: Long, right: Float)
    private external fun nGetBorderPaddingTop(instance: Long) : Float
    private external fun nSetBorderPaddingTop(instance: Long, top: Float)
    private external fun nGetCenterX(instance: Long) : Float
    private external fun nSetCenterX(instance: Long, x: Float)
    private external fun nGetCenterY(instance: Long) : Float
    private external fun nSetCenterY(instance: Long, y: Float)
    private external fun nGetFontPath(instance: Long) : String
    private external fun nSetFontPath(instance: Long, path: String)
    private external fun nGetGlowAlpha(instance: Long) : Int
    private external fun nSetGlowAlpha(instance: Long, glowAlpha: Int)
    private external fun nGetGlowBlur(instance: Long) : Float
    private external fun nSetGlowBlur(instance: Long, glowBlur: Float)
    private external fun nGetGlowColor(instance: Long) : Int
    private external fun nSetGlowColor(instance: Long, color: Int)
    private external fun nGetGlowStrokeWidth(instance: Long) : Float
    private external fun nSetGlowStrokeWidth(instance: Long, glowStrokeWidth: Float)
    private external fun nGetHeight(instance: Long) : Float
    private external fun nSetHeight(instance: Long, height: Float)
    private external fun nGetIsBold(instance: Long) : Boolean
    private external fun nSetIsBold(instance: Long, isBold: Boolean)
    private external fun nGetIsItalic(instance: Long) : Boolean
    private external fun nSetIsItalic(instance: Long, isItalic: Boolean)
    private external fun nGetIsStrikeThrough(instance: Long) : Boolean
    private external fun nSetIsStrikeThrough(instance: Long, isStrikeThrough: Boolean)
    private external fun nGetIsUnderline(instance: Long) : Boolean
    private external fun nSetIsUnderline(instance: Long, isUnderline: Boolean)
    private external fun nGetJustify(instance: Long) : Int
    private external fun nSetJustify(instance: Long, justify: Int)
    private external fun nGetLineSpace(instance: Long) : Float
    private external fun nSetLineSpace(instance: Long, lineSpace: Float)
    private external fun nGetNeedReadParamsFromConfig(instance: Long) : Boolean
    private external fun nSetNeedReadParamsFromConfig(instance: Long, needReadParamsFromConfig: Boolean)
    private external fun nGetRotate(instance: Long) : Float
    private external fun nSetRotate(instance: Long, rotate: Float)
    private external fun nGetScale(instance: Long) : Float
    private external fun nSetScale(instance: Long, scale: Float)
    private external fun nGetShadowAlpha(instance: Long) : Float
    private external fun nSetShadowAlpha(instance: Long, shadowAlpha: Float)
    private external fun nGetShadowBlur(instance: Long) : Float
    private external fun nSetShadowBlur(instance: Long, shadowBlur: Float)
    private external fun nGetShadowColor(instance: Long) : Int
    private external fun nSetShadowColor(instance: Long, color: Int)
    private external fun nGetShadowEnable(instance: Long) : Boolean
    private external fun nSetShadowEnable(instance: Long, enable: Boolean)
    private external fun nGetShadowOffsetX(instance: Long) : Float
    private external fun nSetShadowOffsetX(instance: Long, shadowOffsetX: Float)
    private external fun nGetShadowOffsetY(instance: Long) : Float
    private external fun nSetShadowOffsetY(instance: Long, shadowOffsetY: Float)
    private external fun nGetSpacing(instance: Long) : Float
    private external fun nSetSpacing(instance: Long, spacing: Float)
    private external fun nGetStrokeAlpha(instance: Long) : Float
    private external fun nSetStrokeAlpha(instance: Long, strokeAlpha: Float)
    private external fun nGetStrokeColor(instance: Long) : Int
    private external fun nSetStrokeColor(instance: Long, color: Int)
    private external fun nGetStrokeEnable(instance: Long) : Boolean
    private external fun nSetStrokeEnable(instance: Long, enable: Boolean)
    private external fun nGetStrokeWidth(instance: Long) : Float
    private external fun nSetStrokeWidth(instance: Long, strokeWidth: Float)
    private external fun nGetTemplateConfigPath(instance: Long) : String
    private external fun nSetTemplateConfigPath(instance: Long, templateConfigPath: String)
    private external fun nGetText(instance: Long) : String
    private external fun nSetText(instance: Long, text: String)
    private external fun nGetTextAlpha(instance: Long) : Float
    private external fun nSetTextAlpha(instance: Long, textAlpha: Float)
    private external fun nGetTextColor(instance: Long) : Int
    private external fun nSetTextColor(instance: Long, textColor: Int)
    /**
     * Returns a bare handle, which getTextModel wraps without checking whether it is zero.
     */
    private external fun nGetTextModel(instance: Long, index: Int): Long
    private external fun nGetTextModelCount(instance: Long): Int
    private external fun nGetWidth(instance: Long) : Float
    private external fun nSetWidth(instance: Long, width: Float)
    private external fun nSetTextBytes(instance: Long, byteArray: ByteArray)
    /**
     * Backs hasNoTransportInPixel; the default threshold is filled in by the Kotlin wrapper, so at
     * this level the value must always be passed explicitly.
     */
    private external fun nHasNoTransportInPixel(instance: Long, x: Int, y: Int, radius: Int, threshold: Int): Boolean
}
