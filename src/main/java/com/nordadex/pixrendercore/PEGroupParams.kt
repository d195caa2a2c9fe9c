/*
 * Wraps a native group object whose children are other params; the child list lives in Kotlin and
 * updateEffect pushes it to native as handles.
 */
package com.nordadex.pixrendercore

import java.util.ArrayList

open class PEGroupParams : PEBaseParams {
    constructor() : super() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super() {
        nativeInstance = instance
    }

    override fun deepCopy(withKey: Boolean): PEGroupParams {
        val copy = PEGroupParams(nDeepCopy(nativeInstance,withKey))
        // Children are deep-copied one by one and assigned through the setter, so the copy's
        // native side receives the copies' handles.
        copy.paramsArray = paramsArray.mapTo(ArrayList<PEBaseParams>()) { it.deepCopy(withKey) }
        return copy
    }

    private external fun nCreate(): Long

    /**
     * Child effect params (正在使用的特效javaBean列表)
     */
    var paramsArray: MutableList<PEBaseParams> = ArrayList()
        set(value) {
            field = value
            updateEffect()
        }

    override fun updateEffect() {
        val ls = LongArray(paramsArray.size)
        // mapIndexed is used only for its side effect of filling ls in list order.
        paramsArray.mapIndexed { index, value ->
            ls[index] = value.nativeInstance
        }
        nSetParamsArray(nativeInstance,  ls)
        super.updateEffect()
    }

    private external fun nSetParamsArray(instance:Long,paramsInstanceArray:LongArray)

    private external fun nDeepCopy(instance:Long, withKey:Boolean):Long
}
