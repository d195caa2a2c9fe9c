/*
 * Wraps a native eraser parameter object through the Long nativeInstance handle. Each constructor
 * creates a fresh native object or adopts a given handle, then wraps the native brush model, which
 * needs that handle first. originImagePath goes straight to native calls, and deepCopy adopts the
 * handle of a native copy.
 */
package com.nordadex.pixrendercore

class PEEraserParams : PEBaseParams {

    constructor()  {
        nativeInstance = nCreate()
        brushModel = PEBrushModel(nGetBrushModel(nativeInstance))
    }

    constructor(instance: Long) {
        nativeInstance = instance
        brushModel = PEBrushModel(nGetBrushModel(nativeInstance))
    }

    var originImagePath: String
        get() = nGetOriginImagePath(nativeInstance)
        set(value) {
            nSetOriginImagePath(nativeInstance, value)
        }

    private val gestureDeliverHolder = PEGestureDeliver()

    val gestureDeliver: PEGestureDeliver
        get() {
            val instance = nGetGestureDeliver(nativeInstance)
            // Only a nonzero native handle re-points the shared holder; on zero the holder is
            // returned with whatever it held before.
            if (instance != 0L) {
                gestureDeliverHolder.apply {
                    deliverer = instance
                    attachParams = this@PEEraserParams
                }
            }
            return gestureDeliverHolder
        }

    val brushModel: PEBrushModel

    override fun deepCopy(withKey: Boolean): PEEraserParams {
        return PEEraserParams(nDeepCopy(nativeInstance, withKey))
    }

    private external fun nCreate(): Long
    private external fun nGetOriginImagePath(instance: Long): String
    private external fun nSetOriginImagePath(instance: Long, value: String)
    private external fun nGetBrushModel(instance: Long): Long
    private external fun nGetGestureDeliver(instance: Long): Long
    private external fun nDeepCopy(instance: Long,withKey: Boolean): Long

}
