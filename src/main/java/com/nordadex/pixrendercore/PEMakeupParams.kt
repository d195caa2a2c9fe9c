/*
 * Wraps a native makeup configuration that takes one whole package with its own alpha, plus
 * individual makeup layers keyed by an Int type, each with its own alpha. Every method forwards
 * the inherited nativeInstance handle to a matching external function. deepCopy wraps the
 * duplicate handle from nDeepCopy in a new instance.
 */
package com.nordadex.pixrendercore

class PEMakeupParams : PEARParams {
    /**
     * The base class is constructed with 0L, and nativeInstance is then overwritten with the
     * handle from nCreate.
     */
    constructor() : super(0L) {
        nativeInstance = nCreate()
    }

    constructor(instance: Long) : super(instance) {
        this.nativeInstance = instance
    }

    override fun deepCopy(withKey: Boolean): PEMakeupParams {
        return PEMakeupParams(nDeepCopy(this.nativeInstance, withKey))
    }

    fun setPackage(path: String) {
        nSetPackage(this.nativeInstance, path)
    }

    fun removePackage() {
        nRemovePackage(this.nativeInstance)
    }

    fun setPackageAlpha(alpha: Float) {
        nSetPackageAlpha(this.nativeInstance, alpha)
    }

    /**
     * The Int type reaches native code unchecked; removeMakeup and setMakeupAlpha must be given
     * the same key to act on that layer.
     */
    fun appendMakeup(makeupPartType: Int, path: String) {
        nAppendMakeup(this.nativeInstance, makeupPartType, path)
    }

    fun removeMakeup(makeupType: Int) {
        nRemoveMakeup(this.nativeInstance, makeupType)
    }

    fun setMakeupAlpha(makeupType: Int, alpha: Float) {
        nSetMakeupAlpha(this.nativeInstance, makeupType, alpha)
    }

    private external fun nCreate(): Long

    private external fun nDeepCopy(instance: Long, withKey: Boolean): Long

    private external fun nSetPackage(instance: Long, path: String)

    private external fun nRemovePackage(instance: Long)

    private external fun nSetPackageAlpha(instance: Long, alpha: Float)

    private external fun nAppendMakeup(instance: Long, makeupType: Int, path: String)

    private external fun nRemoveMakeup(instance: Long, makeupType: Int)

    private external fun nSetMakeupAlpha(instance: Long, makeupType: Int, alpha: Float)
}
