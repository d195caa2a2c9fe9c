package com.nordadex.pixrendercore

/**
 * Only creation and deep copy are exposed. No parameter properties are defined here.
 */
class PEEliminateParams : PEBaseParams {
    constructor() {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) {
        nativeInstance = instance
    }

    private external fun nCreate(): Long

    //深拷贝
    override fun deepCopy(withKey: Boolean) =
        PEEliminateParams(nDeepCopy(nativeInstance, withKey))

    private external fun nDeepCopy(nativeInstance: Long, withKey: Boolean): Long

}
