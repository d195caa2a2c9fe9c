/*
 * Kotlin handle for a native teeth-whitening parameter object whose properties are degree, a
 * Float, and lutPath, a String, each forwarded through its own JNI getter and setter on
 * nativeInstance.
 */
package com.nordadex.pixrendercore

class PEManualWhitenTeethParams : PEBaseParams {
    constructor() : super() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    override fun deepCopy(withKey: Boolean): PEManualWhitenTeethParams {
        return PEManualWhitenTeethParams(nDeepCopy(nativeInstance, withKey))
    }

    var degree: Float
        get() = nGetDegree(nativeInstance)
        set(value) {
            nSetDegree(nativeInstance, value)
        }

    private external fun nGetDegree(instance: Long): Float

    private external fun nSetDegree(instance: Long, degreeVal: Float)

    /**
     * The path string is handed to native code as given, and nothing on the Kotlin side checks
     * that it exists or is well formed.
     */
    var lutPath: String
        get() = nGetLutPath(nativeInstance)
        set(value) {
            nSetLutPath(nativeInstance, value)
        }

    private external fun nGetLutPath(instance: Long): String

    private external fun nSetLutPath(instance: Long, lutPathVal: String)
}
