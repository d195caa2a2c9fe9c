/*
 * Wraps native parameters that mix by progress toward a max effect, which can be supplied as a
 * child parameter object through maxEffectParams or as a bitmap through setMaxEffectImage.
 * Progress and needUpdateMaxEffect are stored only in the native object.
 */
package com.nordadex.pixrendercore

import android.graphics.Bitmap

class PEMixProgressParams : PEBaseParams {

    constructor() : super() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    /**
     * Unlike the other params classes, this copy also carries over the Kotlin-side child.
     * maxEffectParams is deep-copied with deepCopy() and assigned, and that assignment runs the
     * setter, which points the new native object at the child copy's handle. When maxEffectParams
     * is null nothing is assigned, and the copy's field stays null.
     */
    override fun deepCopy(withKey: Boolean): PEMixProgressParams {
        val instance = nDeepCopy(nativeInstance, withKey)
        val mixProgressParams = PEMixProgressParams(instance)
        mixProgressParams.maxEffectParams = maxEffectParams?.deepCopy()
        return mixProgressParams
    }

    private external fun nSetMaxEffectImage(instance: Long, maxEffectImage: Bitmap?)

    fun setMaxEffectImage(maxEffectImage: Bitmap?){
        nSetMaxEffectImage(nativeInstance, maxEffectImage)
    }

    /**
     * The setter stores the wrapper and sends its handle, or 0L for null, and the getter returns
     * only this Kotlin field.
     */
    var maxEffectParams: PEBaseParams? = null
        set(value) {
            field = value
            nSetMaxEffectParams(nativeInstance, if (value == null) 0L else value.nativeInstance)
        }

    private external fun nSetMaxEffectParams(instance: Long, maxEffectParams: Long)

    var progress: Float
        get() = nGetProgress(nativeInstance)
        set(value) {
            nSetProgress(nativeInstance, value)
        }

    private external fun nGetProgress(instance: Long): Float

    private external fun nSetProgress(instance: Long, progressVal: Float)

    var needUpdateMaxEffect: Boolean
        get() = nGetNeedUpdateMaxEffect(nativeInstance)
        set(value) {
            nSetNeedUpdateMaxEffect(nativeInstance, value)
        }

    private external fun nGetNeedUpdateMaxEffect(instance: Long): Boolean

    private external fun nSetNeedUpdateMaxEffect(instance: Long, needUpdateMaxEffectVal: Boolean)
}
