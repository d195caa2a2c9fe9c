/*
 * Wraps native parameters that combine a config path with placement values: a centre point, width,
 * height, rotation and scale. Each property is read and written through its own JNI getter and
 * setter on nativeInstance, so the values live only in the native object and every read crosses
 * JNI. The no-argument constructor allocates a new native object, while the Long constructor
 * adopts a handle, which is how deepCopy wraps the one nDeepCopy returns.
 */
package com.nordadex.pixrendercore

class PEMonkSVGParams : PEBaseParams {
    constructor() : super() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    override fun deepCopy(withKey: Boolean): PEMonkSVGParams {
        return PEMonkSVGParams(nDeepCopy(nativeInstance, withKey))
    }

    private external fun nSetConfigPath(instance: Long, configPathVal: String)

    private external fun nGetConfigPath(instance: Long): String
    /**
     * The path is handed to native code exactly as given, with no check made here.
     */
    var configPath: String
        get() = nGetConfigPath(nativeInstance)
        set(value) {
            nSetConfigPath(nativeInstance, value)
        }

    private external fun nSetCenterX(instance: Long, centerXVal: Float)

    private external fun nGetCenterX(instance: Long): Float
    /**
     * centerX, centerY, width, height, rotate and scale are plain Floats, and no range or unit is
     * enforced on the Kotlin side, so their meaning is fixed by the native object alone.
     */
    var centerX: Float
        get() = nGetCenterX(nativeInstance)
        set(value) {
            nSetCenterX(nativeInstance, value)
        }

    private external fun nSetCenterY(instance: Long, centerYVal: Float)

    private external fun nGetCenterY(instance: Long): Float
    var centerY: Float
        get() = nGetCenterY(nativeInstance)
        set(value) {
            nSetCenterY(nativeInstance, value)
        }

    private external fun nSetWidth(instance: Long, widthVal: Float)

    private external fun nGetWidth(instance: Long): Float
    var width: Float
        get() = nGetWidth(nativeInstance)
        set(value) {
            nSetWidth(nativeInstance, value)
        }

    private external fun nSetHeight(instance: Long, heightVal: Float)

    private external fun nGetHeight(instance: Long): Float
    var height: Float
        get() = nGetHeight(nativeInstance)
        set(value) {
            nSetHeight(nativeInstance, value)
        }

    private external fun nSetRotate(instance: Long, rotateVal: Float)

    private external fun nGetRotate(instance: Long): Float
    var rotate: Float
        get() = nGetRotate(nativeInstance)
        set(value) {
            nSetRotate(nativeInstance, value)
        }

    private external fun nSetScale(instance: Long, scaleVal: Float)

    private external fun nGetScale(instance: Long): Float
    var scale: Float
        get() = nGetScale(nativeInstance)
        set(value) {
            nSetScale(nativeInstance, value)
        }

}
