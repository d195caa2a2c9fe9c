/*
 * Mirrors a native background-settings object in Kotlin. Each property is a pair of JNI calls on
 * the handle in nativeInstance, so the Kotlin object keeps no copy of its color, texture, blend or
 * gradient values. The public constructor asks native code for a fresh object, and the internal
 * one adopts a handle that already exists. deepCopy links the two by wrapping the handle that
 * native copying returns. Because the class extends PEBaseParams, each assignment to
 * nativeInstance also points maskInput and maskOutput at the same handle, and release there sets
 * it back to 0.
 */
package com.nordadex.pixrendercore

class PEBackgroundParams : PEBaseParams {
    /**
     * The code assigns through the inherited nativeInstance setter, not a backing field, so this
     * one assignment also moves maskInput and maskOutput from their initial 0 handle onto the new
     * one.
     */
    constructor() {
        nativeInstance = nCreate()
    }

    /**
     * Adopts an existing handle without calling nCreate; deepCopy uses this path. The new wrapper
     * then carries that handle into later release or finalize calls.
     */
    internal constructor(instance: Long) {
        nativeInstance = instance
    }

    /**
     * withKey is forwarded unchanged to native code. The result is a separate wrapper over
     * whatever handle nDeepCopy returns, so releasing one wrapper resets only its own
     * nativeInstance field.
     */
    override fun deepCopy(withKey: Boolean): PEBackgroundParams {
        return PEBackgroundParams(nDeepCopy(nativeInstance, withKey))
    }

    /**
     * These functions are declared external, so a native library with matching JNI symbols for
     * this class must be loaded before the first call, or the call throws UnsatisfiedLinkError.
     */
    private external fun nCreate(): Long
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    /**
     * Getters and setters come in matching pairs with the same value types. A new property needs
     * both halves here plus a native implementation of each.
     */
    private external fun nGetColor(instance: Long) : Int
    private external fun nGetColorAlpha(instance: Long) : Float

    /**
     * Sizes are Ints, while offsets, alpha and width ratio are Floats. Kotlin passes every value
     * through unchecked, so zero or negative sizes reach native code as given.
     */
    private external fun nGetTexturePath(instance: Long) : String
    private external fun nGetTextureWidth(instance: Long) : Int
    private external fun nGetTextureHeight(instance: Long) : Int
    private external fun nGetTextureMode(instance: Long) : Int
    private external fun nGetTextureOffsetX(instance: Long) : Float
    private external fun nGetTextureOffsetY(instance: Long) : Float
    private external fun nGetTextureAlpha(instance: Long) : Float
    private external fun nGetTextureWidthRatio(instance: Long) : Float
    /**
     * Each useDefault flag is set by its own call and is not tied to the value it names in Kotlin.
     * Setting textureAlpha does not change useDefaultTextureAlpha, and the reverse also holds.
     */
    private external fun nGetUseDefaultTextureAlpha(instance: Long) : Boolean
    private external fun nGetUseDefaultTextureWidthRatio(instance: Long) : Boolean
    private external fun nGetSvgMaxTextureSize(instance: Long) : Int
    private external fun nGetSvgMaxRenderCount(instance: Long) : Int
    private external fun nGetIsLowDevice(instance: Long) : Boolean

    /**
     * blendMode is a raw Int. The PEBlendModeEnum ids 0 to 8 can be passed via .id, but the
     * property accepts any Int.
     */
    private external fun nGetBlendMode(instance: Long) : Int
    private external fun nGetUseDefaultBlendMode(instance: Long) : Boolean

    /**
     * useGradientColor and gradientConfigPath are written by separate calls, so a caller must set
     * each of them.
     */
    private external fun nGetUseGradientColor(instance: Long) : Boolean
    private external fun nGetGradientConfigPath(instance: Long) : String
    private external fun nGetTextureConfigPath(instance: Long) : String

    private external fun nSetColor(instance: Long, value: Int)
    private external fun nSetColorAlpha(instance: Long, value: Float)

    private external fun nSetTexturePath(instance: Long, value: String)
    private external fun nSetTextureWidth(instance: Long, value: Int)
    private external fun nSetTextureHeight(instance: Long, value: Int)
    private external fun nSetTextureMode(instance: Long, value: Int)
    private external fun nSetTextureOffsetX(instance: Long, value: Float)
    private external fun nSetTextureOffsetY(instance: Long, value: Float)
    private external fun nSetTextureAlpha(instance: Long, value: Float)
    private external fun nSetTextureWidthRatio(instance: Long, value: Float)
    private external fun nSetUseDefaultTextureAlpha(instance: Long, value: Boolean)
    private external fun nSetUseDefaultTextureWidthRatio(instance: Long, value: Boolean)
    private external fun nSetSvgMaxTextureSize(instance: Long, value: Int)
    private external fun nSetSvgMaxRenderCount(instance: Long, value: Int)
    private external fun nSetIsLowDevice(instance: Long, value: Boolean)

    private external fun nSetBlendMode(instance: Long, value: Int)
    private external fun nSetUseDefaultBlendMode(instance: Long, value: Boolean)

    private external fun nSetUseGradientColor(instance: Long, value: Boolean)
    private external fun nSetGradientConfigPath(instance: Long, value: String)
    private external fun nSetTextureConfigPath(instance: Long, value: String)

    /**
     * background color
     */
    var color: Int
        get() = nGetColor(nativeInstance)
        set(value) = nSetColor(nativeInstance, value)

    /**
     * background color alpha
     */
    var colorAlpha: Float
        get() = nGetColorAlpha(nativeInstance)
        set(value) = nSetColorAlpha(nativeInstance, value)

    /**
     * background texture path
     */
    var texturePath: String
        get() = nGetTexturePath(nativeInstance)
        set(value) = nSetTexturePath(nativeInstance, value)

    /**
     * background texture width
     */
    var textureWidth: Int
        get() = nGetTextureWidth(nativeInstance)
        set(value) = nSetTextureWidth(nativeInstance, value)

    /**
     * background texture height
     */
    var textureHeight: Int
        get() = nGetTextureHeight(nativeInstance)
        set(value) = nSetTextureHeight(nativeInstance, value)

    /**
     * background texture mode
     */
    var textureMode: Int
        get() = nGetTextureMode(nativeInstance)
        set(value) = nSetTextureMode(nativeInstance, value)

    /**
     * texture offset on the y axis
     */
    var textureOffsetY: Float
        get() = nGetTextureOffsetY(nativeInstance)
        set(value) = nSetTextureOffsetY(nativeInstance, value)

    /**
     * texture offset on the x axis
     */
    var textureOffsetX: Float
        get() = nGetTextureOffsetX(nativeInstance)
        set(value) = nSetTextureOffsetX(nativeInstance, value)

    /**
     * texture alpha
     */
    var textureAlpha: Float
        get() = nGetTextureAlpha(nativeInstance)
        set(value) = nSetTextureAlpha(nativeInstance, value)

    /**
     * background texture width ratio
     */
    var textureWidthRatio: Float
        get() = nGetTextureWidthRatio(nativeInstance)
        set(value) = nSetTextureWidthRatio(nativeInstance, value)

    /**
     * gradient color config
     */
    var gradientConfigPath: String
        get() = nGetGradientConfigPath(nativeInstance)
        set(value) = nSetGradientConfigPath(nativeInstance, value)

    /**
     * texture config
     */
    var textureConfigPath: String
        get() = nGetTextureConfigPath(nativeInstance)
        set(value) = nSetTextureConfigPath(nativeInstance, value)

    /**
     * background use default texture alpha
     */
    var useDefaultTextureAlpha: Boolean
        get() = nGetUseDefaultTextureAlpha(nativeInstance)
        set(value) = nSetUseDefaultTextureAlpha(nativeInstance, value)

    /**
     * background use default texture width ratio
     */
    var useDefaultTextureWidthRatio: Boolean
        get() = nGetUseDefaultTextureWidthRatio(nativeInstance)
        set(value) = nSetUseDefaultTextureWidthRatio(nativeInstance, value)

    /**
     * svg max render count
     */
    var svgMaxRenderCount: Int
        get() = nGetSvgMaxRenderCount(nativeInstance)
        set(value) = nSetSvgMaxRenderCount(nativeInstance, value)

    /**
     * svg max texture size
     */
    var svgMaxTextureSize: Int
        get() = nGetSvgMaxTextureSize(nativeInstance)
        set(value) = nSetSvgMaxTextureSize(nativeInstance, value)

    /**
     * low-performance device flag
     */
    var isLowDevice: Boolean
        get() = nGetIsLowDevice(nativeInstance)
        set(value) = nSetIsLowDevice(nativeInstance, value)

    /**
     * use default blend mode
     */
    var useDefaultBlendMode: Boolean
        get() = nGetUseDefaultBlendMode(nativeInstance)
        set(value) = nSetUseDefaultBlendMode(nativeInstance, value)

    /**
     * blend mode
     */
    var blendMode: Int
        get() = nGetBlendMode(nativeInstance)
        set(value) = nSetBlendMode(nativeInstance, value)

    /**
     * use gradient color
     */
    var useGradientColor: Boolean
        get() = nGetUseGradientColor(nativeInstance)
        set(value) = nSetUseGradientColor(nativeInstance, value)
}
