/*
 * Wraps a native processing frame held by nativeHandle and forwards every operation to
 * PixEffectCoreLibrary. A frame is built from a PEContext or an existing handle, then set up from
 * a Bitmap, a PEImage or another frame, given params with setSingleParams, and run with process;
 * results are read through image, originImage and pipeline. A zero handle means no native frame:
 * every method then returns early and the getters return wrappers around 0. release frees the
 * native frame and zeroes the handle.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

import android.graphics.Bitmap

class PEFrame {

    /**
     * Zero marks a frame that was never created or has been released.
     */
    var nativeHandle : Long = 0L;

    val image: PEImage
        get() {
            // Each access builds a new PEImage wrapper around the handle the native frame returns
            // at that moment.
            if (nativeHandle == 0L) return PEImage(0)
            var handle =  nGetImage(nativeHandle)
            return PEImage(handle);
        }

    val originImage: PEImage
        get() {
            if (nativeHandle == 0L) return PEImage(0);
            var handle = nGetOriginImage(nativeHandle)
            return PEImage(handle)
        }

    val pipeline: PEPipeline
        get() {
            if (nativeHandle == 0L) return PEPipeline(0)
            var handle =  nGetPipeline(nativeHandle)
            return PEPipeline(handle)
        }

    constructor(context: PEContext){
        nativeHandle = nCreate(context.nativeContext)
        // Wraps the frame's detect options; the wrapper itself is not kept
        PEDetectOptions(nGetDetectOption(nativeHandle))
    }
    constructor(handle:Long){
        nativeHandle = handle
        PEDetectOptions(nGetDetectOption(handle))
    };
    fun setupWithImageData(bitmap: Bitmap){
        if (nativeHandle == 0L) return;
        nSetupWithImageData(nativeHandle,bitmap,bitmap.width,bitmap.height);
    }

    fun setupWithPEImage(frame: PEFrame, peImage: PEImage){
        if (nativeHandle == 0L) return;
        nSetupWithPEImage(nativeHandle,peImage.nativeInstance);
    }

    fun setupWithFrame(frame: PEFrame){
        if (nativeHandle == 0L) return;
        // Takes setup from the other frame's handle; if that frame was released, its 0 handle is
        // passed on unchecked.
        nSetupWithFrame(nativeHandle,frame.nativeHandle,false);
    }

    fun setSingleParams(params: PEBaseParams){
        if (nativeHandle == 0L) return;
        nSetSingleParams(nativeHandle,params.nativeInstance);
    }

    fun process(){
        if (nativeHandle == 0L) return;
        nProcess(nativeHandle);
    }


    fun setFrameOutputCallback(callback: (Int, Int, Int) -> Unit){
        if (nativeHandle == 0L) return;
        nSetFrameOutputCallback(nativeHandle,callback);
    }

    /**
     * Zeroing the handle after freeing makes later calls, including a second release, return
     * early.
     */
    fun release(){
        if (nativeHandle == 0L) return;
        nRelease(nativeHandle);
        nativeHandle = 0L;

    }

    /**
     * Each private helper forwards its handle to the matching PixEffectCoreLibrary call and
     * returns its result.
     */
    private fun nCreate(contextInstance: Long): Long = PixEffectCoreLibrary.frameCreate(contextInstance)
    private fun nSetupWithImageData(instance: Long, bitmap: Bitmap,width:Int,height:Int) = PixEffectCoreLibrary.frameSetupWithBitmap(instance, bitmap)
    private fun nSetupWithFrame(instance: Long,otherFrame: Long,isOrigin:Boolean) = PixEffectCoreLibrary.frameSetupWithFrame(instance, otherFrame)
    private fun nSetupWithPEImage(instance: Long,peImage: Long) = PixEffectCoreLibrary.frameSetupWithImage(instance, peImage)

    private fun nSetSingleParams(instance: Long,params:Long) = PixEffectCoreLibrary.frameSetSingleParams(instance, params)
    private fun nProcess(instance: Long) = PixEffectCoreLibrary.frameProcess(instance)
    private fun nGetImage(instance: Long): Long = PixEffectCoreLibrary.frameImage(instance)
    private fun nGetOriginImage(instance: Long): Long = PixEffectCoreLibrary.frameOriginImage(instance)
    private fun nGetPipeline(instance: Long): Long = PixEffectCoreLibrary.framePipeline(instance)
    private fun nGetDetectOption(instance: Long): Long = PixEffectCoreLibrary.detectOptions(instance)
    private fun nSetFrameOutputCallback( instance: Long, callback: (Int, Int, Int) -> Unit) = PixEffectCoreLibrary.frameSetCallback(instance, callback)
    private fun nRelease( instance: Long) = PixEffectCoreLibrary.release(instance)
}
