/*
 * Kotlin handle for a native bright-eyes parameter object, and the Float properties degree and
 * radius go straight to JNI getters and setters on nativeInstance with no Kotlin-side storage.
 */
package com.nordadex.pixrendercore

class PEManualBrightEyesParams : PEBaseParams {
    constructor() : super() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    /**
     * Wraps the handle returned by nDeepCopy in a new wrapper, and withKey is passed through as
     * is.
     */
    override fun deepCopy(withKey: Boolean): PEManualBrightEyesParams {
        return PEManualBrightEyesParams(nDeepCopy(nativeInstance, withKey))
    }

    var degree: Float
        get() = nGetDegree(nativeInstance)
        set(value) {
            nSetDegree(nativeInstance, value)
        }

    private external fun nGetDegree(instance: Long): Float

    private external fun nSetDegree(instance: Long, degreeVal: Float)

    var radius: Float
        get() = nGetRadius(nativeInstance)
        set(value) {
            nSetRadius(nativeInstance, value)
        }

    private external fun nGetRadius(instance: Long): Float

    private external fun nSetRadius(instance: Long, radiusVal: Float)
}
