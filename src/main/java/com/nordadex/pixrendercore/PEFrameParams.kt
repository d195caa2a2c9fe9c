/*
 * Wraps one native frame-parameter object, held through the Long handle nativeInstance inherited
 * from PEBaseParams, and exposes its fields as Kotlin properties. Nearly every property has no
 * Kotlin storage: each get and set calls a private external function with the handle, so values
 * live only on the native side and are read fresh on every access. The handle comes either from
 * nCreate in the no-argument constructor or from a caller that already owns one, and deepCopy gets
 * a new native object through nDeepCopy. The exception is paramsArray, whose list is kept in
 * Kotlin and whose handles reach native only when the whole list is assigned.
 */
package com.nordadex.pixrendercore

import java.util.ArrayList

/**
 * Open, so subclasses can add properties over the same handle; every native call here takes
 * nativeInstance as its first argument, so it must be set before any property is touched.
 */
open class PEFrameParams : PEBaseParams {

    /**
     * Allocates a fresh native object; this body runs after the paramsArray initializer, which
     * writes the backing field directly and so never calls native with an unset handle.
     */
    constructor() : super() {
        nativeInstance = nCreate()
    }

    /**
     * Wraps an existing handle without creating or copying anything, so two wrappers built from
     * one handle read and write the same native fields.
     */
    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    /**
     * Copies on the native side, passing withKey through unchanged, and wraps the returned handle;
     * the copy's Kotlin-side paramsArray starts as a new empty list, because the handle
     * constructor does not read it back from native.
     */
    override fun deepCopy(withKey: Boolean): PEFrameParams = PEFrameParams(nDeepCopy(nativeInstance, withKey))

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    /**
     * Kept in Kotlin as well as sent to native, which receives only an array of handles. Adding to
     * or removing from the list in place changes nothing natively; assign a list to send it, e.g.
     * assigning [a, b] sends longArrayOf(a.nativeInstance, b.nativeInstance).
     */
    var paramsArray: MutableList<PEBaseParams> = ArrayList()
        set(value) {
            field = value
            // Handles are read at assignment time, so a child whose nativeInstance changes later
            // is not reflected until the list is assigned again.
            nSetParamsArray(nativeInstance, value.map { it.nativeInstance }.toLongArray())
        }
        get() = field

    private external fun nSetParamsArray(instance: Long, paramsInstanceArray: LongArray)


    /**
     * Read from and written to native on every access; no range check happens in Kotlin, so any
     * float reaches the native object as given.
     */
    var alpha: Float
        get() = nGetAlpha(nativeInstance)
        set(value) = nSetAlpha(nativeInstance, value)
    private external fun nGetAlpha(instance: Long): Float
    private external fun nSetAlpha(instance: Long, value: Float)

    /**
     * An Int code whose meaning is decided natively; it is passed through without validation.
     */
    var blendType: Int
        get() = nGetBlendType(nativeInstance)
        set(value) = nSetBlendType(nativeInstance, value)
    private external fun nGetBlendType(instance: Long): Int
    private external fun nSetBlendType(instance: Long, value: Int)

    /**
     * centerX and centerY are separate native calls, so setting a position takes two calls and a
     * reader between them can see only one axis updated.
     */
    var centerX: Float
        get() = nGetCenterX(nativeInstance)
        set(value) = nSetCenterX(nativeInstance, value)
    private external fun nGetCenterX(instance: Long): Float
    private external fun nSetCenterX(instance: Long, value: Float)
    var centerY: Float
        get() = nGetCenterY(nativeInstance)
        set(value) = nSetCenterY(nativeInstance, value)
    private external fun nGetCenterY(instance: Long): Float
    private external fun nSetCenterY(instance: Long, value: Float)

    /**
     * color is stored apart from enableColor, and mixColor apart from enableMixColor; this class
     * never links a value to its enable flag.
     */
    var color: Int
        get() = nGetColor(nativeInstance)
        set(value) = nSetColor(nativeInstance, value)
    private external fun nGetColor(instance: Long): Int
    private external fun nSetColor(instance: Long, value: Int)
    var enableColor: Boolean
        get() = nGetEnableColor(nativeInstance)
        set(value) = nSetEnableColor(nativeInstance, value)
    private external fun nGetEnableColor(instance: Long): Boolean
    private external fun nSetEnableColor(instance: Long, value: Boolean)
    var enableMixColor: Boolean
        get() = nGetEnableMixColor(nativeInstance)
        set(value) = nSetEnableMixColor(nativeInstance, value)
    private external fun nGetEnableMixColor(instance: Long): Boolean
    private external fun nSetEnableMixColor(instance: Long, value: Boolean)

    var fitType: Int
        get() = nGetFitType(nativeInstance)
        set(value) = nSetFitType(nativeInstance, value)
    private external fun nGetFitType(instance: Long): Int
    private external fun nSetFitType(instance: Long, value: Int)

    /**
     * Read-only; each access builds a new PEFrame wrapper around the handle nGetFrame returns, so
     * two reads give two distinct Kotlin objects.
     */
    val frame: PEFrame
        get() = PEFrame(nGetFrame(nativeInstance))
    private external fun nGetFrame(instance: Long): Long

    /**
     * width and height are passed through as given; the image* properties below are a separate set
     * of native fields with their own size, center, fit, mirror, rotation and scale.
     */
    var height: Int
        get() = nGetHeight(nativeInstance)
        set(value) = nSetHeight(nativeInstance, value)
    private external fun nGetHeight(instance: Long): Int
    private external fun nSetHeight(instance: Long, value: Int)

    var imageCenterX: Float
        get() = nGetImageCenterX(nativeInstance)
        set(value) = nSetImageCenterX(nativeInstance, value)
    private external fun nGetImageCenterX(instance: Long): Float
    private external fun nSetImageCenterX(instance: Long, value: Float)
    var imageCenterY: Float
        get() = nGetImageCenterY(nativeInstance)
        set(value) = nSetImageCenterY(nativeInstance, value)
    private external fun nGetImageCenterY(instance: Long): Float
    private external fun nSetImageCenterY(instance: Long, value: Float)

    var imageFitType: Int
        get() = nGetImageFitType(nativeInstance)
        set(value) = nSetImageFitType(nativeInstance, value)
    private external fun nGetImageFitType(instance: Long): Int
    private external fun nSetImageFitType(instance: Long, value: Int)

    var imageHeight: Int
        get() = nGetImageHeight(nativeInstance)
        set(value) = nSetImageHeight(nativeInstance, value)
    private external fun nGetImageHeight(instance: Long): Int
    private external fun nSetImageHeight(instance: Long, value: Int)

    var imageMirrorX: Boolean
        get() = nGetImageMirrorX(nativeInstance)
        set(value) = nSetImageMirrorX(nativeInstance, value)
    private external fun nGetImageMirrorX(instance: Long): Boolean
    private external fun nSetImageMirrorX(instance: Long, value: Boolean)
    var imageMirrorY: Boolean
        get() = nGetImageMirrorY(nativeInstance)
        set(value) = nSetImageMirrorY(nativeInstance, value)
    private external fun nGetImageMirrorY(instance: Long): Boolean
    private external fun nSetImageMirrorY(instance: Long, value: Boolean)

    /**
     * The string crosses JNI on each access, so reading imagePath twice makes two native calls.
     */
    var imagePath: String
        get() = nGetImagePath(nativeInstance)
        set(value) = nSetImagePath(nativeInstance, value)
    private external fun nGetImagePath(instance: Long): String
    private external fun nSetImagePath(instance: Long, value: String)

    var imageRotate: Float
        get() = nGetImageRotate(nativeInstance)
        set(value) = nSetImageRotate(nativeInstance, value)
    private external fun nGetImageRotate(instance: Long): Float
    private external fun nSetImageRotate(instance: Long, value: Float)

    var imageScale: Float
        get() = nGetImageScale(nativeInstance)
        set(value) = nSetImageScale(nativeInstance, value)
    private external fun nGetImageScale(instance: Long): Float
    private external fun nSetImageScale(instance: Long, value: Float)

    var imageWidth: Int
        get() = nGetImageWidth(nativeInstance)
        set(value) = nSetImageWidth(nativeInstance, value)
    private external fun nGetImageWidth(instance: Long): Int
    private external fun nSetImageWidth(instance: Long, value: Int)

    /**
     * The isNeed* flags are plain native booleans here; setting one triggers nothing in Kotlin
     * beyond the native setter.
     */
    var isNeedAlwaysProcessFrame: Boolean
        get() = nGetIsNeedAlwaysProcessFrame(nativeInstance)
        set(value) = nSetIsNeedAlwaysProcessFrame(nativeInstance, value)
    private external fun nGetIsNeedAlwaysProcessFrame(instance: Long): Boolean
    private external fun nSetIsNeedAlwaysProcessFrame(instance: Long, value: Boolean)

    var isNeedUpdateImageData: Boolean
        get() = nGetIsNeedUpdateImageData(nativeInstance)
        set(value) = nSetIsNeedUpdateImageData(nativeInstance, value)
    private external fun nGetIsNeedUpdateImageData(instance: Long): Boolean
    private external fun nSetIsNeedUpdateImageData(instance: Long, value: Boolean)

    /**
     * isShadowApply and isStrokeApply are stored apart from the shadow* and stroke* values below,
     * which can be set whether or not the flag is on.
     */
    var isShadowApply: Boolean
        get() = nGetIsShadowApply(nativeInstance)
        set(value) = nSetIsShadowApply(nativeInstance, value)
    private external fun nGetIsShadowApply(instance: Long): Boolean
    private external fun nSetIsShadowApply(instance: Long, value: Boolean)

    var isStrokeApply: Boolean
        get() = nGetIsStrokeApply(nativeInstance)
        set(value) = nSetIsStrokeApply(nativeInstance, value)
    private external fun nGetIsStrokeApply(instance: Long): Boolean
    private external fun nSetIsStrokeApply(instance: Long, value: Boolean)

    /**
     * maskPath follows the same pass-through pattern as imagePath.
     */
    var maskPath: String
        get() = nGetMaskPath(nativeInstance)
        set(value) = nSetMaskPath(nativeInstance, value)
    private external fun nGetMaskPath(instance: Long): String
    private external fun nSetMaskPath(instance: Long, value: String)

    var mirrorX: Boolean
        get() = nGetMirrorX(nativeInstance)
        set(value) = nSetMirrorX(nativeInstance, value)
    private external fun nGetMirrorX(instance: Long): Boolean
    private external fun nSetMirrorX(instance: Long, value: Boolean)
    var mirrorY: Boolean
        get() = nGetMirrorY(nativeInstance)
        set(value) = nSetMirrorY(nativeInstance, value)
    private external fun nGetMirrorY(instance: Long): Boolean
    private external fun nSetMirrorY(instance: Long, value: Boolean)

    var mixColor: Int
        get() =  nGetMixColor(nativeInstance)
        set(value) = nSetMixColor(nativeInstance, value)
    private external fun nGetMixColor(instance: Long): Int
    private external fun nSetMixColor(instance: Long, value: Int)

    var mixColorAlpha: Float
        get() = nGetMixColorAlpha(nativeInstance)
        set(value) = nSetMixColorAlpha(nativeInstance, value)
    private external fun nGetMixColorAlpha(instance: Long): Float
    private external fun nSetMixColorAlpha(instance: Long, value: Float)

    var needDivide: Boolean
        get() = nGetNeedDivide(nativeInstance)
        set(value) = nSetNeedDivide(nativeInstance, value)
    private external fun nGetNeedDivide(instance: Long): Boolean
    private external fun nSetNeedDivide(instance: Long, value: Boolean)

    /**
     * An Int id stored natively as given; this class neither checks nor creates it.
     */
    var outsideTextureId: Int
        get() = nGetOutsideTextureId(nativeInstance)
        set(value) = nSetOutsideTextureId(nativeInstance, value)
    private external fun nGetOutsideTextureId(instance: Long): Int
    private external fun nSetOutsideTextureId(instance: Long, value: Int)


    /**
     * rotate and scale are native fields distinct from imageRotate and imageScale.
     */
    var rotate: Float
        get() = nGetRotate(nativeInstance)
        set(value) = nSetRotate(nativeInstance, value)
    private external fun nGetRotate(instance: Long): Float
    private external fun nSetRotate(instance: Long, value: Float)

    var scale: Float
        get() = nGetScale(nativeInstance)
        set(value) = nSetScale(nativeInstance, value)
    private external fun nGetScale(instance: Long): Float
    private external fun nSetScale(instance: Long, value: Float)

    /**
     * The shadow group is four floats, a color Int and an enable flag, each its own native call
     * with no Kotlin-side grouping or defaults.
     */
    var shadowAlpha: Float
        get() = nGetShadowAlpha(nativeInstance)
        set(value) = nSetShadowAlpha(nativeInstance, value)
    private external fun nGetShadowAlpha(instance: Long): Float
    private external fun nSetShadowAlpha(instance: Long, value: Float)

    var shadowBlur: Float
        get() = nGetShadowBlur(nativeInstance)
        set(value) = nSetShadowBlur(nativeInstance, value)
    private external fun nGetShadowBlur(instance: Long): Float
    private external fun nSetShadowBlur(instance: Long, value: Float)

    var shadowColor: Int
        get() =  nGetShadowColor(nativeInstance)
        set(value) = nSetShadowColor(nativeInstance, value)
    private external fun nGetShadowColor(instance: Long): Int
    private external fun nSetShadowColor(instance: Long, value: Int)

    var shadowColorEnable: Boolean
        get() = nGetShadowColorEnable(nativeInstance)
        set(value) = nSetShadowColorEnable(nativeInstance, value)
    private external fun nGetShadowColorEnable(instance: Long): Boolean
    private external fun nSetShadowColorEnable(instance: Long, value: Boolean)

    var shadowDistance: Float
        get() = nGetShadowDistance(nativeInstance)
        set(value) = nSetShadowDistance(nativeInstance, value)
    private external fun nGetShadowDistance(instance: Long): Float
    private external fun nSetShadowDistance(instance: Long, value: Float)

    var shadowRadian: Float
        get() = nGetShadowRadian(nativeInstance)
        set(value) = nSetShadowRadian(nativeInstance, value)
    private external fun nGetShadowRadian(instance: Long): Float
    private external fun nSetShadowRadian(instance: Long, value: Float)

    var sourceType: Int
        get() = nGetSourceType(nativeInstance)
        set(value) = nSetSourceType(nativeInstance, value)
    private external fun nGetSourceType(instance: Long): Int
    private external fun nSetSourceType(instance: Long, value: Int)

    /**
     * The stroke group mirrors the shadow group: two floats, a color Int and an enable flag.
     */
    var strokeAlpha: Float
        get() = nGetStrokeAlpha(nativeInstance)
        set(value) = nSetStrokeAlpha(nativeInstance, value)
    private external fun nGetStrokeAlpha(instance: Long): Float
    private external fun nSetStrokeAlpha(instance: Long, value: Float)

    var strokeColor: Int
        get() =  nGetStrokeColor(nativeInstance)
        set(value) = nSetStrokeColor(nativeInstance, value)
    private external fun nGetStrokeColor(instance: Long): Int
    private external fun nSetStrokeColor(instance: Long, value: Int)

    var strokeColorEnable: Boolean
        get() = nGetStrokeColorEnable(nativeInstance)
        set(value) = nSetStrokeColorEnable(nativeInstance, value)
    private external fun nGetStrokeColorEnable(instance: Long): Boolean
    private external fun nSetStrokeColorEnable(instance: Long, value: Boolean)

    var strokeSize: Float
        get() = nGetStrokeSize(nativeInstance)
        set(value) = nSetStrokeSize(nativeInstance, value)
    private external fun nGetStrokeSize(instance: Long): Float
    private external fun nSetStrokeSize(instance: Long, value: Float)

    var width: Int
        get() = nGetWidth(nativeInstance)
        set(value) = nSetWidth(nativeInstance, value)
    private external fun nGetWidth(instance: Long): Int
    private external fun nSetWidth(instance: Long, value: Int)

    /**
     * Forwards x, y, radius and threshold (5 unless given) unchanged to native, which computes the
     * result; no bounds check on x or y happens in Kotlin.
     */
    fun hasNoTransportInPixel(x: Int, y: Int, radius: Int, threshold: Int = 5): Boolean {
        return nHasNoTransportInPixel(nativeInstance, x, y, radius, threshold)
    }
    private external fun nHasNoTransportInPixel(instance:Long, x: Int, y: Int, radius: Int, threshold: Int): Boolean

}
