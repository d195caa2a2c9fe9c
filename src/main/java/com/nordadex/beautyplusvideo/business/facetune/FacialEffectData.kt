/*
 * Holds one immutable set of integer adjustments for face, eyes, nose, brows and lips, each 0
 * unless given. getPartValue lets callers read any single value by a FacialEffectPart constant
 * instead of naming the property directly.
 */
package com.nordadex.beautyplusvideo.business.facetune

/**
 * Being a data class, equality and copy() cover all these values, so FacialEffectData() has every
 * value at 0 and copy(noseTip = 20) changes only noseTip.
 */
data class FacialEffectData(
    /** Face params **/
    val faceSlim: Int = 0,
    val faceWidth: Int = 0,
    val faceShorten: Int = 0,
    val faceForehead: Int = 0,
    val faceMiddle: Int = 0,
    val faceChin: Int = 0,

    /** Eye params **/
    val eyesSize: Int = 0,
    val eyesPosition: Int = 0,
    val eyesHeight: Int = 0,
    val eyesLength: Int = 0,
    val eyesDistance: Int = 0,
    val eyesAngle: Int = 0,

    /** Nose params **/
    val noseSize: Int = 0,
    val noseWing: Int = 0,
    val noseBridge: Int = 0,
    val noseTip: Int = 0,
    val noseEnhance: Int = 0,
    val noseRoot: Int = 0,

    /** Eyebrow params **/
    val browsHeight: Int = 0,
    val browsSize: Int = 0,
    val browsDistance: Int = 0,
    val browsAngle: Int = 0,
    val browsBridge: Int = 0,

    /** Lip params **/
    val lipsSize: Int = 0,
    val lipsPosition: Int = 0,
    val lipsSmile: Int = 0,
    val lipsFull_lips: Int = 0,
    val lipsMShaped: Int = 0
) {

    /**
     * Returns the stored value for one part. For example, FacialEffectData(eyesSize =
     * 30).getPartValue(FacialEffectPart.EYES_SIZE) gives 30, and any part never set gives 0.
     */
    fun getPartValue(part: FacialEffectPart): Int {
        // The when has no else branch and is used as the return value, so each FacialEffectPart
        // constant needs a branch here or the code will not compile.
        return when (part) {
            FacialEffectPart.FACE_SLIM -> faceSlim
            FacialEffectPart.FACE_WIDTH -> faceWidth
            FacialEffectPart.FACE_SHORTEN -> faceShorten
            FacialEffectPart.FACE_FOREHEAD -> faceForehead
            FacialEffectPart.FACE_MIDDLE -> faceMiddle
            FacialEffectPart.FACE_CHIN -> faceChin
            FacialEffectPart.EYES_SIZE -> eyesSize
            FacialEffectPart.EYES_POSITION -> eyesPosition
            FacialEffectPart.EYES_HEIGHT -> eyesHeight
            FacialEffectPart.EYES_LENGTH -> eyesLength
            FacialEffectPart.EYES_DISTANCE -> eyesDistance
            FacialEffectPart.EYES_ANGLE -> eyesAngle
            FacialEffectPart.NOSE_SIZE -> noseSize
            FacialEffectPart.NOSE_WING -> noseWing
            FacialEffectPart.NOSE_BRIDGE -> noseBridge
            FacialEffectPart.NOSE_TIP -> noseTip
            FacialEffectPart.NOSE_ENHANCE -> noseEnhance
            FacialEffectPart.NOSE_ROOT -> noseRoot
            FacialEffectPart.BROWS_HEIGHT -> browsHeight
            FacialEffectPart.BROWS_SIZE -> browsSize
            FacialEffectPart.BROWS_DISTANCE -> browsDistance
            FacialEffectPart.BROWS_ANGLE -> browsAngle
            FacialEffectPart.BROWS_BRIDGE -> browsBridge
            FacialEffectPart.LIPS_SIZE -> lipsSize
            FacialEffectPart.LIPS_POSITION -> lipsPosition
            FacialEffectPart.LIPS_SMILE -> lipsSmile
            FacialEffectPart.LIPS_FULL_LIPS -> lipsFull_lips
            FacialEffectPart.LIPS_M_SHAPED -> lipsMShaped
        }
    }
}
