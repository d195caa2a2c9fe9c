/*
 * Exposes a native face-shape parameter object as Kotlin properties. Each constructor passes 0L to
 * PEARParams and then stores its own handle, either newly created or adopted, in nativeInstance.
 * The config path and the five face, eye, mouth, nose and jaw amounts are read and written by
 * native calls on every access, with nothing cached or range-checked here.
 */
package com.nordadex.pixrendercore

class PEFaceShapeParams : PEARParams {

    /**
     * The parent receives 0L; the native object created on the next line is the one this wrapper
     * keeps.
     */
    constructor() : super(0L) {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super(instance) {
        nativeInstance = instance
    }

    var configPath: String
        get() = nGetConfigPath(nativeInstance)
        set(value) {
            nSetConfigPath(nativeInstance, value)
        }

    var faceTrans : Float
        get() = nGetFaceTrans(nativeInstance)
        set(value) {
            nSetFaceTrans(nativeInstance,value)
        }

    var eyeTrans : Float
        get() = nGetEyeTrans(nativeInstance)
        set(value) {
            nSetEyeTrans(nativeInstance, value)
        }

    var mouthTrans : Float
        get() = nGetMouthTrans(nativeInstance)
        set(value) {
            nSetMouthTrans(nativeInstance, value)
        }

    var noseTrans : Float
        get() = nGetNoseTrans(nativeInstance)
        set(value) {
            nSetNoseTrans(nativeInstance,value)
        }

    var jawTrans : Float
        get() = nGetJawTrans(nativeInstance)
        set(value) {
            nSetJawTrans(nativeInstance,value)
        }

    /**
     * Returns a new wrapper adopting the handle of a native copy; withKey is forwarded unchanged.
     */
    override fun deepCopy(withKey: Boolean): PEFaceShapeParams {
        return PEFaceShapeParams(nDeepCopy(nativeInstance,withKey))
    }

    private external fun nCreate(): Long
    private external fun nGetConfigPath(instance: Long): String
    private external fun nSetConfigPath(instance: Long, value: String)
    private external fun nGetEyeTrans(instance: Long): Float
    private external fun nSetEyeTrans(instance: Long, value: Float)
    private external fun nGetFaceTrans(instance: Long): Float
    private external fun nSetFaceTrans(instance: Long, value: Float)
    private external fun nGetJawTrans(instance: Long): Float
    private external fun nSetJawTrans(instance: Long, value: Float)
    private external fun nGetMouthTrans(instance: Long): Float
    private external fun nSetMouthTrans(instance: Long, value: Float)
    private external fun nGetNoseTrans(instance: Long): Float
    private external fun nSetNoseTrans(instance: Long, value: Float)
    private external fun nDeepCopy(instance: Long,withKey: Boolean): Long


}
