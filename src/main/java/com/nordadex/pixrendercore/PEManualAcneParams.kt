/*
 * Wraps a native parameter object for a manual acne effect, and each Kotlin property reads or
 * writes one field of it through a private JNI call on nativeInstance, so no value is cached in
 * Kotlin. The no-argument constructor asks native code to allocate a fresh object, while the Long
 * constructor adopts an existing handle, which is how deepCopy wraps the copy that nDeepCopy
 * returns.
 */
package com.nordadex.pixrendercore

class PEManualAcneParams : PEBaseParams {
    constructor() : super() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    /**
     * Returns a new wrapper around whatever handle nDeepCopy gives back, and withKey is forwarded
     * unchanged, so its effect is decided natively.
     */
    override fun deepCopy(withKey: Boolean): PEManualAcneParams {
        return PEManualAcneParams(nDeepCopy(nativeInstance, withKey))
    }

    var maxFirstSearch: Int
        get() = nGetMaxFirstSearch(nativeInstance)
        set(value) {
            nSetMaxFirstSearch(nativeInstance, value)
        }

    private external fun nGetMaxFirstSearch(instance: Long): Int
    private external fun nSetMaxFirstSearch(instance: Long, maxFirstSearchVal: Int)

    var maxSecondSearch: Int
        get() = nGetMaxSecondSearch(nativeInstance)
        set(value) {
            nSetMaxSecondSearch(nativeInstance, value)
        }

    private external fun nGetMaxSecondSearch(instance: Long): Int
    private external fun nSetMaxSecondSearch(instance: Long, maxSecondSearchVal: Int)

    var maxPass: Int
        get() = nGetMaxPass(nativeInstance)
        set(value) {
            nSetMaxPass(nativeInstance, value)
        }

    private external fun nGetMaxPass(instance: Long): Int
    private external fun nSetMaxPass(instance: Long, maxPassVal: Int)

    var sampleRadius: Int
        get() = nGetSampleRadius(nativeInstance)
        set(value) {
            nSetSampleRadius(nativeInstance, value)
        }

    private external fun nGetSampleRadius(instance: Long): Int
    private external fun nSetSampleRadius(instance: Long, sampleRadiusVal: Int)
}
