/*
 * Wraps a native elimination settings handle created by PixEffectCoreLibrary.eliminateCreate.
 * deepCopy wraps the handle returned by the shared paramsCopy call and passes withKey through
 * unchanged.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

class PEEliminateParams : PEBaseParams {
    constructor() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) {
        nativeInstance = instance
    }

    private fun nCreate(): Long = PixEffectCoreLibrary.eliminateCreate()

    //深拷贝
    override fun deepCopy(withKey: Boolean) =
        PEEliminateParams(nDeepCopy(nativeInstance, withKey))

    private fun nDeepCopy(nativeInstance: Long, withKey: Boolean): Long = PixEffectCoreLibrary.paramsCopy(nativeInstance, withKey)

}
