/*
 * Forwards undo, redo and touch events to PixEffectCoreLibrary using the deliverer handle. Every
 * method first checks that deliverer is non-zero and attachParams is set and attached; if not, the
 * action methods log an error under the PixRenderCore tag and do nothing, while the query methods
 * return false. Callers must therefore assign both deliverer and attachParams, and attach the
 * params, before sending events.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

import android.util.Log

class PEGestureDeliver {
    /**
     * Native handle; 0 means unset and makes every method here a no-op or false.
     */
    var deliverer:Long = 0

    /**
     * Only its isAttach flag is read here; the params are never passed to native by this class.
     */
    var attachParams:PEBaseParams? = null

    private fun nUndo(instance:Long) = PixEffectCoreLibrary.undo(instance)
    /**
     * Example: deliverer = 0 gives only a log line, even if attachParams is attached.
     */
    fun undo() {
        if (deliverer != 0L && attachParams != null && attachParams!!.isAttach) {
            nUndo(deliverer)
        }else {
            Log.e("PixRenderCore", "PEGestureDeliver::undo fail, _deliverer is nil or _attachParams is not attach")
        }

    }

    private fun nRedo(instance:Long) = PixEffectCoreLibrary.redo(instance)
    fun redo() {
        if (deliverer != 0L && attachParams != null && attachParams!!.isAttach) {
            nRedo(deliverer)
        }else {
            Log.e("PixRenderCore", "PEGestureDeliver::redo fail, _deliverer is nil or _attachParams is not attach")
        }
    }

    private fun nCanUndo(instance:Long):Boolean = PixEffectCoreLibrary.canUndo(instance)
    /**
     * Returns false both when nothing can be undone and when the guard fails, so false alone does
     * not tell the caller which case occurred.
     */
    fun canUndo():Boolean {
        return if (deliverer == 0L || attachParams == null || !attachParams!!.isAttach) {
            Log.e("PixRenderCore", "PEGestureDeliver::canUndo fail, _deliverer is nil or _attachParams is not attach")
            false
        } else {
            nCanUndo(deliverer)
        }
    }

    private fun nCanRedo(instance:Long):Boolean = PixEffectCoreLibrary.canRedo(instance)
    fun canRedo():Boolean {
        return if (deliverer == 0L || attachParams == null || !attachParams!!.isAttach) {
            Log.e("PixRenderCore", "PEGestureDeliver::canRedo fail, _deliverer is nil or _attachParams is not attach")
            false
        } else {
            nCanRedo(deliverer)
        }
    }

    private fun nTouchStart(instance:Long, x:Float, y:Float) = PixEffectCoreLibrary.touchStart(instance, x, y)
    /**
     * Coordinates go to native unchanged, with no scaling in this class.
     */
    fun touchStart(x:Float, y:Float){
        if (deliverer != 0L && attachParams != null && attachParams!!.isAttach) {
            nTouchStart(deliverer,x,y)
        }else {
            Log.e("PixRenderCore", "PEGestureDeliver:touchStart fail, _deliverer is nil or _attachParams is not attach")
        }
    }

    private fun nTouchMove(instance:Long, x:Float, y:Float) = PixEffectCoreLibrary.touchMove(instance, x, y)
    fun touchMove(x:Float, y:Float){
        if (deliverer != 0L && attachParams != null && attachParams!!.isAttach) {
            nTouchMove(deliverer,x,y)
        }else {
            Log.e("PixRenderCore", "PEGestureDeliver::touchMove fail, _deliverer is nil or _attachParams is not attach")
        }
    }

    private fun nTouchEnd(instance:Long, x:Float, y:Float) = PixEffectCoreLibrary.touchEnd(instance, x, y)
    fun touchEnd(x:Float, y:Float){
        if (deliverer != 0L && attachParams != null && attachParams!!.isAttach) {
            nTouchEnd(deliverer,x,y)
        }else {
            Log.e("PixRenderCore", "PEGestureDeliver::touchEnd fail, _deliverer is nil or _attachParams is not attach")
        }
    }

    /**
     * True between touchStart and touchEnd or touchCancel. Like canUndo, false when the guard fails.
     */
    fun isTouching(): Boolean =
        deliverer != 0L && attachParams != null && attachParams!!.isAttach && PixEffectCoreLibrary.isTouching(deliverer)

    private fun nTouchCancel(instance:Long) = PixEffectCoreLibrary.touchCancel(instance)
    /**
     * Unlike touchEnd, takes no coordinates and ends the gesture through its own native call.
     */
    fun touchCancel(){
        if (deliverer != 0L && attachParams != null && attachParams!!.isAttach) {
            nTouchCancel(deliverer)
        }else {
            Log.e("PixRenderCore", "PEGestureDeliver::touchCancel fail, _deliverer is nil or _attachParams is not attach")
        }
    }
}
