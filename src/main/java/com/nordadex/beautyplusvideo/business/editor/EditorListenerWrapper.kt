
/*
 * Acts as one GarsaRioListener that the player can hold, relaying playback lifecycle, progress,
 * timeline, seek, status and error events to the listeners in garsaRioListeners. Back-press
 * actions and canvas padding listeners are kept in their own lists, which this class only stores
 * and never calls. Speed, thumbnail, performance data, clip info and the extra frame, volume,
 * canvas and ready hooks are accepted and dropped. Listeners have to be registered before the
 * player emits, because each event goes only to the listeners present at that moment.
 */
package com.nordadex.beautyplusvideo.business.editor

import android.graphics.Bitmap
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.beautyplusvideo.utils.addIfNotContains

/**
 * Fans each forwarded GarsaRioListener callback out to every entry of garsaRioListeners, in the
 * order they were added.
 */
class EditorListenerWrapper : GarsaRioListener {
    /**
     * The speed value is dropped and is not passed on to any registered listener.
     */
    override fun setSpeed(speed: Float) = Unit

     /**
      * Created on first access; the list is public, so callers can also read it, iterate it or
      * change it directly.
      */
     val onBackPressedListeners  by lazy {
         arrayListOf<EditorActionListener>()
     }

    fun addOnBackPressedListener(listener: EditorActionListener) {
        onBackPressedListeners.addIfNotContains(listener)
    }

    /** The render cover's listener of the player's render events (VideoRenderCoverView). */
    var mediaRender: garsario.MediaRenderListener? = null

    /**
     * There is no add method for this list here, so callers append to it directly.
     */
    val canvasPaddingChangedListeners by lazy {
        arrayListOf<EditorRectListener>()
    }

     /**
      * forEach walks this ArrayList, so a listener that adds or removes entries from inside a
      * callback makes the loop throw ConcurrentModificationException.
      */
     val garsaRioListeners  by lazy {
         arrayListOf<GarsaRioListener>()
     }

     fun addGarsaRioListener(listener : GarsaRioListener){
         garsaRioListeners.addIfNotContains(listener)
     }

    override fun onPrepared() {
        garsaRioListeners.forEach {
            it.onPrepared()
        }
    }

    override fun onMessage(what: Int, message: String?, arg1: Int, arg2: Int) {
        garsaRioListeners.forEach {
            it.onMessage(what,message,arg1,arg2)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        garsaRioListeners.forEach {
            it.onVideoSizeChanged(width,height)
        }
    }

    override fun onProgress(currentTime: Long, endTime: Long) {
        garsaRioListeners.forEach {
            it.onProgress(currentTime,endTime)
        }
    }

    override fun onCompletion() {
        garsaRioListeners.forEach {
            it.onCompletion()
        }
    }

    override fun onBufferingUpdate(arg0: Long, arg1: Long) {
        garsaRioListeners.forEach {
            it.onBufferingUpdate(arg0,arg1)
        }
    }

    override fun onStatusChanged(status: MTMediaPlayerStatus) {
        garsaRioListeners.forEach {
            it.onStatusChanged(status)
        }
    }

    override fun onError(errorCode: Int, arg1: Int) {
       garsaRioListeners.forEach {
           it.onError(errorCode, arg1)
       }
    }

    override fun onStart() {
        garsaRioListeners.forEach {
            it.onStart()
        }
    }

    override fun onPause() {
        garsaRioListeners.forEach {
            it.onPause()
        }
    }

    /**
     * The four timeline values are passed on unchanged and in the same order.
     */
    override fun onTimelineUpdate(
        currTime: Long,
        timeRangeStart: Long,
        timeRangeEnd: Long,
        timelineDuration: Long
    ) {
        garsaRioListeners.forEach {
            it.onTimelineUpdate(currTime,timeRangeStart,timeRangeEnd,timelineDuration)
        }
    }

    override fun onStop() {
        garsaRioListeners.forEach {
            it.onStop()
        }
    }

    override fun onSeekComplete() {
        garsaRioListeners.forEach {
            it.onSeekComplete()
        }
    }

    /**
     * This method and the others below it without override are not part of GarsaRioListener, so
     * only code holding this class type can call them, and each does nothing.
     */
    fun onFrameCaptured(index: Int, bitmap: Bitmap?) {
       //nothing
    }

    fun onSurfaceChanged(width: Int, height: Int) {
        //nothing
    }

    /**
     * Thumbnail bitmaps are not forwarded, so registered listeners never receive them.
     */
    override fun onThumbnail(time: Int, bitmap: Bitmap?) {
        //nothing
    }

    fun onVolumeChanged(volume: Float) {
        //nothing
    }

    fun onProgressChanged(progress: Float, finished: Boolean) {
        //nothing
    }

    fun onFrame(timeStamp: Int) {
        //nothing
    }

    fun onInfo(what: Int, arg1: Long, arg2: Long) {
        //nothing
    }

    override fun onPerformanceData(performanceData: MTPerformanceData) {
        //nothing
    }

    fun onEffectUpdate(progress: Int, status: Int, id: Int) {
        //nothing
    }

    fun onCanvasChanged(width: Int, height: Int) {
        //nothing
    }

    fun onReady() {
        //nothing
    }

    /**
     * Clip body info is not forwarded to garsaRioListeners.
     */
    override fun setClips(bodyInfos: MutableList<BodyInfo>) {
        //nothing
    }

}

