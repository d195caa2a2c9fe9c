
/*
 * Receives GarsaRio playback and save callbacks and writes the results straight into the
 * MakeupStateHolder's mutable state: play status, cover visibility, save progress, playback
 * position and face tips. Most callbacks do nothing. A finished save, whether reported as
 * completion or stop, resets the canvas size, calls holder.onExported and clears the loading and
 * in-progress flags. A cancelled save clears the same flags and also resets the canvas and reloads
 * the media data in the holder's view-model scope.
 */
package com.nordadex.beautyplusvideo.business.makeup

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.beautyplusvideo.R
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import kotlinx.coroutines.launch

/**
 * GarsaRio 播放、保存与错误回调监听。Playback, save and error callbacks from GarsaRio.
 */
internal class MakeupPlayerListener(private val holder: MakeupStateHolder) : GarsaRioListener {
    override fun onStart() = Unit
    override fun onVideoSizeChanged(width: Int, height: Int) = Unit
    override fun onPrepared() {
    }

    override fun onMessage(what: Int, extendMessage: String?, arg1: Int, arg2: Int) {
    }

    override fun onPlayerSaveError(type: Int, errorCode: Int) {
        // Only logs the type and code; it changes no holder state.
        com.nordadex.konnect.logger.Logger.info { "onPlayerSaveError type = $type, code = $errorCode" }
    }

    override fun onProgress(duration: Long, progress: Long) {
    }

    override fun onCompletion() {
    }

    override fun onBufferingUpdate(percent: Long, totalTime: Long) {
        // Multiplying by 1.0f makes this a Float division, so percent 50 and totalTime 200 give
        // 0.25 instead of 0. A totalTime of 0 yields NaN or Infinity.
        holder._saveProgress.value = percent * 1.0f / totalTime
    }

    override fun onStatusChanged(status: MTMediaPlayerStatus) {
        // Hides the image cover once rendering starts.
        if (status == MTMediaPlayerStatus.MTMediaPlayerStatusRenderStart) {
            holder._showMediaImageCover.value = false
        }
        // Start marks playing; pause, stop and prepare mark not playing. Any other status leaves
        // isPlaying as it was.
        if (status == MTMediaPlayerStatus.MTMediaPlayerStatusOnStart) {
            holder._isPlaying.value = true
        } else if (status == MTMediaPlayerStatus.MTMediaPlayerStatusOnPause || status == MTMediaPlayerStatus.MTMediaPlayerStatusOnStop
                   || status == MTMediaPlayerStatus.MTMediaPlayerStatusOnPrepare) {
            holder._isPlaying.value = false
        }
    }

    override fun onError(error: Int, extra: Int) {
    }

    override fun onPlayerSaveCancel() {
        // Reset the canvas and reload the media data in a coroutine
        holder.viewModelScope.launch {
            holder.garsaRioHelper.resetCanvasSize()
            holder.setupGarsaRioData()
        }
        // These flags are cleared at once, before the launched coroutine has run.
        holder._showSaveLoading.value = false
        holder.inSaveProcessing = false
    }

    override fun onPause() {
    }

    override fun onTimelineUpdate(seek_ret_code: Long, timestamp_ms: Long, multi_track_pts: Long, begin_time: Long) {
        // The position stored is the seek_ret_code argument; timestamp_ms is not used.
        holder._videoCurrPos.value = seek_ret_code
    }

    /**
     * Also reached through onPlayerSaveComplete, so this is the path every successful save end
     * takes.
     */
    override fun onStop() {
        holder.garsaRioHelper.resetCanvasSize()
        holder.onExported()
        holder._showSaveLoading.value = false
        holder.inSaveProcessing = false
    }

    /** The engine tells the save's end here; this listener handles it as the stop above. */
    override fun onPlayerSaveComplete() = onStop()

    override fun onSeekComplete() {
    }

    fun onAudioProgress(audio_index: Int, timestamp_ms: Long, offset_ms: Long) {
    }

    override fun onPerformanceData(data: MTPerformanceData) {
    }

    fun onFaceDetected(value: Int) {
        // A value of 0 or 2 shows the no-face tip; any other value clears the tip to null.
        holder._showTips.value = if (value == 0 || value == 2) R.string.copy_no_face else null
    }

    fun onRenderInfo(width: Int, height: Int, totalRenderTimes: Int) {
    }

    fun onBitmapReady(stPart: Int, fakeBitmap: Bitmap?) {
    }

    fun onReset() {
    }

    override fun setSpeed(speed: Float) {
    }

    fun onParamChanged(paramId: Float, paramValue: Boolean) {
    }

    fun onFrameCaptured(frameIndex: Int, frameBitmap: Bitmap?) {
    }

    fun onRenderSizeChanged(width: Int, height: Int) {
    }

    fun onPreviewSizeChanged(width: Int, height: Int) {
    }

    override fun setClips(bodyInfoList: MutableList<BodyInfo>) {
    }
}

