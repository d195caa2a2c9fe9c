/*
 * Wraps a native mask output parameter object and exposes baseGray and postProcess as Int
 * properties read and written through JNI. Both constructors also fetch a child mask model handle
 * from the native object and wrap it in maskModel, through which mask display settings are set.
 */
package com.nordadex.pixrendercore

class PEMaskOutputParams : PEBaseParams {
    val maskModel: PEMaskModel

    constructor() : super() {
        nativeInstance = nCreate()
        // This has to follow the nativeInstance assignment because nGetMaskModel reads the child
        // handle from it, and a deep copy therefore gets a model wrapper for its own object's
        // child.
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
        maskModel = PEMaskModel(nGetMaskModel(nativeInstance))
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    override fun deepCopy(withKey: Boolean): PEMaskOutputParams {
        return PEMaskOutputParams(nDeepCopy(nativeInstance, withKey))
    }

    private external fun nGetMaskModel(instance: Long): Long

    private external fun nSetBaseGray(instance: Long, baseGrayVal: Int)
    private external fun nGetBaseGray(instance: Long): Int
    var baseGray: Int
        get() = nGetBaseGray(nativeInstance)
        set(value) {
            nSetBaseGray(nativeInstance, value)
        }

    private external fun nSetPostProcess(instance: Long, postProcess: Int)
    private external fun nGetPostProcess(instance: Long): Int
    var postProcess: Int
        get() = nGetPostProcess(nativeInstance)
        set(value) {
            nSetPostProcess(nativeInstance, value)
        }
}
