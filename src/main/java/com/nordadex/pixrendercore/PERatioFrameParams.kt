/*
 * Extends PEFrameParams with a native frame object that can hold a separate image path for each
 * ratio key. The public constructor passes 0 to the superclass and then assigns the handle from
 * nCreate. The internal constructor, used by deepCopy, passes the existing handle both to the
 * superclass and to nativeInstance.
 */
package com.nordadex.pixrendercore

class PERatioFrameParams : PEFrameParams {

    constructor() : super(0L) {
        nativeInstance = nCreate()
    }

    internal constructor(instance: Long) : super(instance) {
        nativeInstance = instance
    }

    private external fun nCreate(): Long
    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long
    private external fun nSetImagePathOfRatio(instance: Long, ratio: String, imagePath: String)

    override fun deepCopy(withKey: Boolean): PERatioFrameParams {
        val instance = nDeepCopy(nativeInstance, withKey)
        return PERatioFrameParams(instance)
    }

    /**
     * The key is forwarded to native code as the ratio string, with no check in Kotlin.
     */
    fun setImagePathOfRatio(key: String,imagePath: String){
        nSetImagePathOfRatio(nativeInstance, key, imagePath)
    }
}
