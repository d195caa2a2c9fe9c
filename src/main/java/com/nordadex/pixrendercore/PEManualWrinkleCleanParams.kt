/*
 * Kotlin handle for a native wrinkle-clean parameter object with a Float degree and a Boolean
 * isABVersion flag, both stored natively and reached through JNI calls on nativeInstance.
 */
package com.nordadex.pixrendercore

class PEManualWrinkleCleanParams : PEBaseParams {
    constructor() : super() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    override fun deepCopy(withKey: Boolean): PEManualWrinkleCleanParams {
        return PEManualWrinkleCleanParams(nDeepCopy(nativeInstance, withKey))
    }

    var degree: Float
        get() = nGetDegree(nativeInstance)
        set(value) {
            nSetDegree(nativeInstance, value)
        }

    private external fun nGetDegree(instance: Long): Float

    private external fun nSetDegree(instance: Long, degreeVal: Float)

    /**
     * The flag is not cached in Kotlin, so a value set here is seen by any other wrapper holding
     * the same native handle.
     */
    var isABVersion: Boolean
        get() = nGetIsABVersion(nativeInstance)
        set(value) {
            nSetIsABVersion(nativeInstance, value)
        }

    private external fun nGetIsABVersion(instance: Long): Boolean

    private external fun nSetIsABVersion(instance: Long, isABVersionVal: Boolean)
}
