/*
 * Exposes a native face-reshaping parameter set to Kotlin as a flat list of Float properties plus
 * two String model paths, and none of them keeps any Kotlin-side state. Every getter and setter
 * forwards straight to a private external function, together with the inherited nativeInstance
 * handle. A read therefore reports whatever the native side currently holds, and a write is handed
 * to native code at the moment of assignment. An instance either allocates a fresh native object
 * through nCreate or adopts an existing handle. deepCopy combines the two: it wraps the handle
 * returned by nDeepCopy in a second wrapper.
 */
package com.nordadex.pixrendercore

/**
 * Each property is tied to its nGet/nSet pair by name only. The Kotlin side applies no clamping,
 * defaulting or range check, so any Float assigned here, including NaN or infinity, reaches native
 * code unchanged, and any limits must live there. Left and right variants are separate native
 * calls, so a symmetric edit needs both sides set.
 */
class PEMTuneParams : PEBaseParams {

    /**
     * 脸型左边轮廓调整
     */
    var faceLeftJaw: Float
        get() = nGetFaceLeftJaw(nativeInstance)
        set(faceLeftJaw) = nSetFaceLeftJaw(nativeInstance, faceLeftJaw)

    /**
     * 脸型右边轮廓调整
     */
    var faceRightJaw: Float
        get() = nGetFaceRightJaw(nativeInstance)
        set(faceRightJaw) = nSetFaceRightJaw(nativeInstance, faceRightJaw)

    /**
     * 下颚骨整体调整
     */
    var faceLowerCourt: Float
        get() = nGetFaceLowerCourt(nativeInstance)
        set(faceLowerCourt) = nSetFaceLowerCourt(nativeInstance, faceLowerCourt)

    /**
     * 颧骨整体调整
     */
    var faceTemple: Float
        get() = nGetFaceTemple(nativeInstance)
        set(faceTemple) = nSetFaceTemple(nativeInstance, faceTemple)

    /**
     * 脸宽
     */
    var faceLeftOldCheekbones: Float
        get() = nGetFaceLeftOldCheekbones(nativeInstance)
        set(faceLeftOldCheekbones) = nSetFaceLeftOldCheekbones(nativeInstance, faceLeftOldCheekbones)

    /**
     * 脸宽
     */
    var faceRightOldCheekbones: Float
        get() = nGetFaceRightOldCheekbones(nativeInstance)
        set(faceRightOldCheekbones) = nSetFaceRightOldCheekbones(nativeInstance, faceRightOldCheekbones)

    /**
     * 脸厚
     */
    var faceLeftCheekbones: Float
        get() = nGetFaceLeftCheekbones(nativeInstance)
        set(faceLeftCheekbones) = nSetFaceLeftCheekbones(nativeInstance, faceLeftCheekbones)

    /**
     * 脸厚
     */
    var faceRightCheekbones: Float
        get() = nGetFaceRightCheekbones(nativeInstance)
        set(faceRightCheekbones) = nSetFaceRightCheekbones(nativeInstance, faceRightCheekbones)

    /**
     * 下一半宽
     */
    var faceRightLowerJaw: Float
        get() = nGetFaceRightLowerJaw(nativeInstance)
        set(faceRightLowerJaw) = nSetFaceRightLowerJaw(nativeInstance, faceRightLowerJaw)

    /**
     * 下一半宽
     */
    var faceLeftLowerJaw: Float
        get() = nGetFaceLeftLowerJaw(nativeInstance)
        set(faceLeftLowerJaw) = nSetFaceLeftLowerJaw(nativeInstance, faceLeftLowerJaw)

    /**
     * 人中调整
     */
    var faceRenZhong: Float
        get() = nGetFaceRenZhong(nativeInstance)
        set(faceRenZhong) = nSetFaceRenZhong(nativeInstance, faceRenZhong)

    /**
     * 老式下颌调整
     */
    var faceOldLowerJaw: Float
        get() = nGetFaceOldLowerJaw(nativeInstance)
        set(faceOldLowerJaw) = nSetFaceOldLowerJaw(nativeInstance, faceOldLowerJaw)


    /**
     * 鼻子三区调整-根部
     */
    var noseRoot: Float
        get() = nGetNoseRoot(nativeInstance)
        set(noseRoot) = nSetNoseRoot(nativeInstance, noseRoot)

    /**
     * 鼻子桥梁的高度
     */
    var noseBridge: Float
        get() = nGetNoseBridge(nativeInstance)
        set(noseBridge) = nSetNoseBridge(nativeInstance, noseBridge)

    /**
     * 鼻子鼻头的大小
     */
    var noseTips: Float
        get() = nGetNoseTips(nativeInstance)
        set(noseTips) = nSetNoseTips(nativeInstance, noseTips)

    /**
     * 鼻子翅膀的大小，包括鼻头翼 与 鼻翼
     */
    var noseWings: Float
        get() = nGetNoseWings(nativeInstance)
        set(noseWings) = nSetNoseWings(nativeInstance, noseWings)

    /**
     * 鼻子鼻头的高度
     */
    var nosePromote: Float
        get() = nGetNosePromote(nativeInstance)
        set(nosePromote) = nSetNosePromote(nativeInstance, nosePromote)

    /**
     * 鼻子大小
     */
    var noseSize: Float
        get() = nGetNoseSize(nativeInstance)
        set(noseSize) = nSetNoseSize(nativeInstance, noseSize)

    /**
     * 眉毛上下
     */
    var eyeBrowLeftHeight: Float
        get() = nGetEyeBrowLeftHeight(nativeInstance)
        set(eyeBrowLeftHeight) = nSetEyeBrowLeftHeight(nativeInstance, eyeBrowLeftHeight)

    /**
     * 眉毛角度
     */
    var eyeBrowLeftAngle: Float
        get() = nGetEyeBrowLeftAngle(nativeInstance)
        set(eyeBrowLeftAngle) = nSetEyeBrowLeftAngle(nativeInstance, eyeBrowLeftAngle)

    /**
     * 眉毛晕开
     */
    var eyeBrowLeftCorner: Float
        get() = nGetEyeBrowLeftCorner(nativeInstance)
        set(eyeBrowLeftCorner) = nSetEyeBrowLeftCorner(nativeInstance, eyeBrowLeftCorner)

    /**
     * 眉毛厚度
     */
    var eyeBrowLeftThickness: Float
        get() = nGetEyeBrowLeftThickness(nativeInstance)
        set(eyeBrowLeftThickness) = nSetEyeBrowLeftThickness(nativeInstance, eyeBrowLeftThickness)

    /**
     * 眉毛左右
     */
    var eyeBrowLeftDistance: Float
        get() = nGetEyeBrowLeftDistance(nativeInstance)
        set(eyeBrowLeftDistance) = nSetEyeBrowLeftDistance(nativeInstance, eyeBrowLeftDistance)

    /**
     * 眉毛上下
     */
    var eyeBrowRightHeight: Float
        get() = nGetEyeBrowRightHeight(nativeInstance)
        set(eyeBrowRightHeight) = nSetEyeBrowRightHeight(nativeInstance, eyeBrowRightHeight)

    /**
     * 眉毛角度
     */
    var eyeBrowRightAngle: Float
        get() = nGetEyeBrowRightAngle(nativeInstance)
        set(eyeBrowRightAngle) = nSetEyeBrowRightAngle(nativeInstance, eyeBrowRightAngle)

    /**
     * 眉毛晕开
     */
    var eyeBrowRightCorner: Float
        get() = nGetEyeBrowRightCorner(nativeInstance)
        set(eyeBrowRightCorner) = nSetEyeBrowRightCorner(nativeInstance, eyeBrowRightCorner)

    /**
     * 眉毛厚度
     */
    var eyeBrowRightThickness: Float
        get() = nGetEyeBrowRightThickness(nativeInstance)
        set(eyeBrowRightThickness) = nSetEyeBrowRightThickness(nativeInstance, eyeBrowRightThickness)

    /**
     * 眉毛左右
     */
    var eyeBrowRightDistance: Float
        get() = nGetEyeBrowRightDistance(nativeInstance)
        set(eyeBrowRightDistance) = nSetEyeBrowRightDistance(nativeInstance, eyeBrowRightDistance)

    /**
     * 眼睛角度
     */
    var eyeLeftAngle: Float
        get() = nGetEyeLeftAngle(nativeInstance)
        set(eyeLeftAngle) = nSetEyeLeftAngle(nativeInstance, eyeLeftAngle)

    /**
     * 眼睛大小
     */
    var eyeLeftSize: Float
        get() = nGetEyeLeftSize(nativeInstance)
        set(eyeLeftSize) = nSetEyeLeftSize(nativeInstance, eyeLeftSize)

    /**
     * 眼睛上下
     */
    var eyeLeftUpDown: Float
        get() = nGetEyeLeftUpDown(nativeInstance)
        set(eyeLeftUpDown) = nSetEyeLeftUpDown(nativeInstance, eyeLeftUpDown)

    /**
     * 眼睛距离
     */
    var eyeLeftDistance: Float
        get() = nGetEyeLeftDistance(nativeInstance)
        set(eyeLeftDistance) = nSetEyeLeftDistance(nativeInstance, eyeLeftDistance)

    /**
     * 眼睛高度
     */
    var eyeLeftHeight: Float
        get() = nGetEyeLeftHeight(nativeInstance)
        set(eyeLeftHeight) = nSetEyeLeftHeight(nativeInstance, eyeLeftHeight)

    /**
     * 眼睛圆度
     */
    var eyeLeftCorner: Float
        get() = nGetEyeLeftCorner(nativeInstance)
        set(eyeLeftCorner) = nSetEyeLeftCorner(nativeInstance, eyeLeftCorner)

    /**
     * 眼睛长度
     */
    var eyeLeftLength: Float
        get() = nGetEyeLeftLength(nativeInstance)
        set(eyeLeftLength) = nSetEyeLeftLength(nativeInstance, eyeLeftLength)

    /**
     * 瞳孔大小
     */
    var eyeLeftHitomi: Float
        get() = nGetEyeLeftHitomi(nativeInstance)
        set(eyeLeftHitomi) = nSetEyeLeftHitomi(nativeInstance, eyeLeftHitomi)

    /**
     * 眼睛角度
     */
    var eyeRightAngle: Float
        get() = nGetEyeRightAngle(nativeInstance)
        set(eyeRightAngle) = nSetEyeRightAngle(nativeInstance, eyeRightAngle)

    /**
     * 眼睛大小
     */
    var eyeRightSize: Float
        get() = nGetEyeRightSize(nativeInstance)
        set(eyeRightSize) = nSetEyeRightSize(nativeInstance, eyeRightSize)

    /**
     * 眼睛上下
     */
    var eyeRightUpDown: Float
        get() = nGetEyeRightUpDown(nativeInstance)
        set(eyeRightUpDown) = nSetEyeRightUpDown(nativeInstance, eyeRightUpDown)

    /**
     * 眼睛距离
     */
    var eyeRightDistance: Float
        get() = nGetEyeRightDistance(nativeInstance)
        set(eyeRightDistance) = nSetEyeRightDistance(nativeInstance, eyeRightDistance)

    /**
     * 眼睛高度
     */
    var eyeRightHeight: Float
        get() = nGetEyeRightHeight(nativeInstance)
        set(eyeRightHeight) = nSetEyeRightHeight(nativeInstance, eyeRightHeight)

    /**
     * 眼睛圆度
     */
    var eyeRightCorner: Float
        get() = nGetEyeRightCorner(nativeInstance)
        set(eyeRightCorner) = nSetEyeRightCorner(nativeInstance, eyeRightCorner)

    /**
     * 眼睛长度
     */
    var eyeRightLength: Float
        get() = nGetEyeRightLength(nativeInstance)
        set(eyeRightLength) = nSetEyeRightLength(nativeInstance, eyeRightLength)

    /**
     * 瞳孔大小
     */
    var eyeRightHitomi: Float
        get() = nGetEyeRightHitomi(nativeInstance)
        set(eyeRightHitomi) = nSetEyeRightHitomi(nativeInstance, eyeRightHitomi)


    /**
     * 嘴巴厚度
     */
    var mouthThickness: Float
        get() = nGetMouthThickness(nativeInstance)
        set(mouthThickness) = nSetMouthThickness(nativeInstance, mouthThickness)

    /**
     * 嘴巴大小
     */
    var mouthSize: Float
        get() = nGetMouthSize(nativeInstance)
        set(mouthSize) = nSetMouthSize(nativeInstance, mouthSize)

    /**
     * 嘴巴高度
     */
    var mouthHeight: Float
        get() = nGetMouthHeight(nativeInstance)
        set(mouthHeight) = nSetMouthHeight(nativeInstance, mouthHeight)

    /**
     * 嘴巴微笑
     */
    var mouthSmile: Float
        get() = nGetMouthSmile(nativeInstance)
        set(mouthSmile) = nSetMouthSmile(nativeInstance, mouthSmile)

    /**
     * 嘴巴大笑
     */
    var mouthDownFull: Float
        get() = nGetMouthDownFull(nativeInstance)
        set(mouthDownFull) = nSetMouthDownFull(nativeInstance, mouthDownFull)

    /**
     * 嘴巴"m"形状
     */
    var mouthMShape: Float
        get() = nGetMouthMShape(nativeInstance)
        set(mouthMShape) = nSetMouthMShape(nativeInstance, mouthMShape)

    /**
     * 嘴巴丰厚
     */
    var mouthUpFull: Float
        get() = nGetMouthUpFull(nativeInstance)
        set(mouthUpFull) = nSetMouthUpFull(nativeInstance, mouthUpFull)
    /**
     * 脸宽
     */
    var faceLeftWidth: Float
        get() = nGetFaceLeftWidth(nativeInstance)
        set(faceLeftWidth) = nSetFaceLeftWidth(nativeInstance, faceLeftWidth)
    /**
     * 脸宽
     */
    var faceRightWidth: Float
        get() = nGetFaceRightWidth(nativeInstance)
        set(faceRightWidth) = nSetFaceRightWidth(nativeInstance, faceRightWidth)
    /**
     * 脸型长圆
     */
    var faceFrontHead: Float
        get() = nGetFaceFrontHead(nativeInstance)
        set(faceFrontHead) = nSetFaceFrontHead(nativeInstance, faceFrontHead)

    /**
     * 大变型包
     */
    var face3dModelPath: String
        get() = nGetFace3dModelPath(nativeInstance)
        set(face3dModelPath) = nSetFace3dModelPath(nativeInstance, face3dModelPath)

    /**
     * 表情大变型包
     */
    var express3dModelPath: String
        get() = nGetExpress3dModelPath(nativeInstance)
        set(express3dModelPath) = nSetExpress3dModelPath(nativeInstance, express3dModelPath)

    /**
     * Allocates a new native parameter object. The inherited nativeInstance is assigned in this
     * body rather than passed to a superclass constructor, so property access goes through the
     * handle only after this line runs.
     */
    constructor() {
        // The handle returned by nCreate becomes the one that every accessor of this wrapper
        // forwards to.
        nativeInstance = nCreate()
    }

    /**
     * Adopts an existing native handle as given, without calling nCreate and without checking the
     * value. deepCopy relies on this to wrap the handle that nDeepCopy returns.
     */
    constructor(instance: Long) {
        // Two wrappers built on the same handle read and write the same native values, since
        // nothing is cached in Kotlin. For example, setting faceLeftJaw = 0.5f through one wrapper
        // is what the other wrapper's getter asks native code for next.
        this.nativeInstance = instance
    }

    /**
     * Builds a second wrapper by asking native code to duplicate this object and then passing the
     * resulting handle to the adopting constructor. withKey is forwarded untouched, and its effect
     * is decided natively. The narrowed return type lets callers keep a PEMTuneParams without a
     * cast.
     */
    override fun deepCopy(withKey: Boolean): PEMTuneParams {
        // The new wrapper holds whatever handle nDeepCopy returns; nothing from this wrapper's
        // Kotlin object is carried over, because it keeps no Kotlin state to carry.
        return PEMTuneParams(nDeepCopy(this.nativeInstance, withKey));
    }


    /**
     * Returns the handle that the no-argument constructor stores in nativeInstance.
     */
    private external fun nCreate(): Long

    /**
     * Takes the source handle and the withKey flag and returns a handle, which deepCopy hands to
     * the adopting constructor.
     */
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    /**
     * In every accessor below, the getter takes only the handle and returns a Float. The setter
     * takes the handle and the new value and returns nothing. A Kotlin caller can learn whether a
     * value was kept only by reading it back through the getter.
     */
    private external fun nGetFaceLeftJaw(instance: Long): Float

    /**
     * Called from the faceLeftJaw setter with the assigned value exactly as given; the right jaw
     * has its own setter, so changing one side leaves the other side's stored value to native code
     * alone.
     */
    private external fun nSetFaceLeftJaw(instance: Long, value: Float)

    private external fun nGetFaceRightJaw(instance: Long): Float

    private external fun nSetFaceRightJaw(instance: Long, value: Float)

    private external fun nGetFaceLowerCourt(instance: Long): Float

    private external fun nSetFaceLowerCourt(instance: Long, value: Float)

    private external fun nGetFaceTemple(instance: Long): Float

    private external fun nSetFaceTemple(instance: Long, value: Float)

    /**
     * The OldCheekbones and Cheekbones controls, like the Width pair further down, each split into
     * independent Left and Right natives. The property docs give both sides of a pair the same
     * description, so the side is known only from the function name.
     */
    private external fun nGetFaceLeftOldCheekbones(instance: Long): Float

    private external fun nSetFaceLeftOldCheekbones(instance: Long, value: Float)

    private external fun nGetFaceRightOldCheekbones(instance: Long): Float

    private external fun nSetFaceRightOldCheekbones(instance: Long, value: Float)

    private external fun nGetFaceLeftCheekbones(instance: Long): Float

    private external fun nSetFaceLeftCheekbones(instance: Long, value: Float)

    private external fun nGetFaceRightCheekbones(instance: Long): Float

    private external fun nSetFaceRightCheekbones(instance: Long, value: Float)

    /**
     * The Right lower-jaw functions are declared before the Left ones, here and in the property
     * list. Pairing is by name, so this order has no effect on behaviour.
     */
    private external fun nGetFaceRightLowerJaw(instance: Long): Float

    private external fun nSetFaceRightLowerJaw(instance: Long, value: Float)

    private external fun nGetFaceLeftLowerJaw(instance: Long): Float

    private external fun nSetFaceLeftLowerJaw(instance: Long, value: Float)

    /**
     * RenZhong and OldLowerJaw are unsided: each is a single native value rather than a Left/Right
     * pair.
     */
    private external fun nGetFaceRenZhong(instance: Long): Float

    private external fun nSetFaceRenZhong(instance: Long, value: Float)

    private external fun nGetFaceOldLowerJaw(instance: Long): Float

    private external fun nSetFaceOldLowerJaw(instance: Long, value: Float)

    /**
     * All six nose controls are unsided, and each one maps to exactly one native getter and
     * setter.
     */
    private external fun nGetNoseRoot(instance: Long): Float

    private external fun nSetNoseRoot(instance: Long, value: Float)

    private external fun nGetNoseBridge(instance: Long): Float

    private external fun nSetNoseBridge(instance: Long, value: Float)

    private external fun nGetNoseTips(instance: Long): Float

    private external fun nSetNoseTips(instance: Long, value: Float)

    private external fun nGetNoseWings(instance: Long): Float

    private external fun nSetNoseWings(instance: Long, value: Float)

    private external fun nGetNosePromote(instance: Long): Float

    private external fun nSetNosePromote(instance: Long, value: Float)

    private external fun nGetNoseSize(instance: Long): Float

    private external fun nSetNoseSize(instance: Long, value: Float)

    /**
     * Eyebrow accessors come as five controls for the left side, followed by the same five for the
     * right. Each side is stored and read separately, so mirroring one brow onto the other means
     * copying all five values across.
     */
    private external fun nGetEyeBrowLeftHeight(instance: Long): Float

    private external fun nSetEyeBrowLeftHeight(instance: Long, value: Float)

    private external fun nGetEyeBrowLeftAngle(instance: Long): Float

    private external fun nSetEyeBrowLeftAngle(instance: Long, value: Float)

    private external fun nGetEyeBrowLeftCorner(instance: Long): Float

    private external fun nSetEyeBrowLeftCorner(instance: Long, value: Float)

    private external fun nGetEyeBrowLeftThickness(instance: Long): Float

    private external fun nSetEyeBrowLeftThickness(instance: Long, value: Float)

    private external fun nGetEyeBrowLeftDistance(instance: Long): Float

    private external fun nSetEyeBrowLeftDistance(instance: Long, value: Float)

    private external fun nGetEyeBrowRightHeight(instance: Long): Float

    private external fun nSetEyeBrowRightHeight(instance: Long, value: Float)

    private external fun nGetEyeBrowRightAngle(instance: Long): Float

    private external fun nSetEyeBrowRightAngle(instance: Long, value: Float)

    private external fun nGetEyeBrowRightCorner(instance: Long): Float

    private external fun nSetEyeBrowRightCorner(instance: Long, value: Float)

    private external fun nGetEyeBrowRightThickness(instance: Long): Float

    private external fun nSetEyeBrowRightThickness(instance: Long, value: Float)

    private external fun nGetEyeBrowRightDistance(instance: Long): Float

    private external fun nSetEyeBrowRightDistance(instance: Long, value: Float)

    /**
     * Eye accessors come as eight controls per side. Setting, say, eyeLeftSize changes only what
     * nGetEyeLeftSize later reports; nothing on the Kotlin side links it to eyeRightSize.
     */
    private external fun nGetEyeLeftAngle(instance: Long): Float

    private external fun nSetEyeLeftAngle(instance: Long, value: Float)

    private external fun nGetEyeLeftSize(instance: Long): Float

    private external fun nSetEyeLeftSize(instance: Long, value: Float)

    private external fun nGetEyeLeftUpDown(instance: Long): Float

    private external fun nSetEyeLeftUpDown(instance: Long, value: Float)

    private external fun nGetEyeLeftDistance(instance: Long): Float

    private external fun nSetEyeLeftDistance(instance: Long, value: Float)

    private external fun nGetEyeLeftHeight(instance: Long): Float

    private external fun nSetEyeLeftHeight(instance: Long, value: Float)

    private external fun nGetEyeLeftCorner(instance: Long): Float

    private external fun nSetEyeLeftCorner(instance: Long, value: Float)

    private external fun nGetEyeLeftLength(instance: Long): Float

    private external fun nSetEyeLeftLength(instance: Long, value: Float)

    private external fun nGetEyeLeftHitomi(instance: Long): Float

    private external fun nSetEyeLeftHitomi(instance: Long, value: Float)

    /**
     * The right-eye declarations run in a different order from the property list, starting with
     * Hitomi and ending with Angle. Only the names tie each property to its native function, so
     * reordering these declarations changes nothing.
     */
    private external fun nGetEyeRightHitomi(instance: Long): Float

    private external fun nSetEyeRightHitomi(instance: Long, value: Float)

    private external fun nGetEyeRightSize(instance: Long): Float

    private external fun nSetEyeRightSize(instance: Long, value: Float)

    private external fun nGetEyeRightUpDown(instance: Long): Float

    private external fun nSetEyeRightUpDown(instance: Long, value: Float)

    private external fun nGetEyeRightDistance(instance: Long): Float

    private external fun nSetEyeRightDistance(instance: Long, value: Float)

    private external fun nGetEyeRightHeight(instance: Long): Float

    private external fun nSetEyeRightHeight(instance: Long, value: Float)

    private external fun nGetEyeRightCorner(instance: Long): Float

    private external fun nSetEyeRightCorner(instance: Long, value: Float)

    private external fun nGetEyeRightLength(instance: Long): Float

    private external fun nSetEyeRightLength(instance: Long, value: Float)

    /**
     * This is the native pair behind eyeRightAngle, even though it is declared last in the
     * right-eye group.
     */
    private external fun nGetEyeRightAngle(instance: Long): Float

    private external fun nSetEyeRightAngle(instance: Long, value: Float)

    /**
     * The mouth accessors are unsided and are declared in an order different from their
     * properties. As with the rest, each getter returns what native code stores, with no Kotlin
     * fallback value.
     */
    private external fun nGetMouthThickness(instance: Long): Float

    private external fun nSetMouthThickness(instance: Long, value: Float)

    private external fun nGetMouthUpFull(instance: Long): Float

    private external fun nSetMouthUpFull(instance: Long, value: Float)

    private external fun nGetMouthMShape(instance: Long): Float

    private external fun nSetMouthMShape(instance: Long, value: Float)

    private external fun nGetMouthDownFull(instance: Long): Float

    private external fun nSetMouthDownFull(instance: Long, value: Float)

    private external fun nGetMouthSmile(instance: Long): Float

    private external fun nSetMouthSmile(instance: Long, value: Float)

    private external fun nGetMouthHeight(instance: Long): Float

    private external fun nSetMouthHeight(instance: Long, value: Float)

    private external fun nGetMouthSize(instance: Long): Float

    private external fun nSetMouthSize(instance: Long, value: Float)

    /**
     * The face width pair and the unsided FrontHead control sit after the mouth group in both the
     * properties and these declarations. Each one is an independent native value.
     */
    private external fun nGetFaceLeftWidth(instance: Long): Float

    private external fun nSetFaceLeftWidth(instance: Long, value: Float)

    private external fun nGetFaceRightWidth(instance: Long): Float

    private external fun nSetFaceRightWidth(instance: Long, value: Float)

    private external fun nGetFaceFrontHead(instance: Long): Float

    private external fun nSetFaceFrontHead(instance: Long, value: Float)

    /**
     * The model-path accessors are the only ones that are not Float. The path string is passed to
     * native code as given, with no existence or format check in Kotlin.
     */
    private external fun nGetFace3dModelPath(instance: Long): String

    private external fun nSetFace3dModelPath(instance: Long, value: String)

    /**
     * This is a separate native slot from the face model path, so the expression path can be set
     * or read without touching the other.
     */
    private external fun nGetExpress3dModelPath(instance: Long): String

    private external fun nSetExpress3dModelPath(instance: Long, value: String)
}
