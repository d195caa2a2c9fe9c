/*
 * Kotlin handle for a native parameter object holding a Float degree and a Boolean isBPVersion
 * flag, each read and written through JNI on nativeInstance, with new objects allocated natively
 * or adopted from an existing handle.
 */
package com.nordadex.pixrendercore

class PEManualRemoveBlackEyesParams : PEBaseParams {
    constructor() : super() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    override fun deepCopy(withKey: Boolean): PEManualRemoveBlackEyesParams {
        return PEManualRemoveBlackEyesParams(nDeepCopy(nativeInstance, withKey))
    }

    var degree: Float
        get() = nGetDegree(nativeInstance)
        set(value) {
            nSetDegree(nativeInstance, value)
        }

    private external fun nGetDegree(instance: Long): Float

    private external fun nSetDegree(instance: Long, degreeVal: Float)

    /**
     * Like degree, this flag lives only in the native object, and every read goes back across JNI
     * rather than using a Kotlin copy.
     */
    var isBPVersion: Boolean
        get() = nGetIsBPVersion(nativeInstance)
        set(value) {
            nSetIsBPVersion(nativeInstance, value)
        }

    private external fun nGetIsBPVersion(instance: Long): Boolean

    private external fun nSetIsBPVersion(instance: Long, isBPVersionVal: Boolean)
}
