/*
 * Receives player and save callbacks from the media engine and writes their results into
 * AutoRetouchStateHolder: playing state, timeline position, save progress, cover data and face
 * tips. Most callbacks are no-ops. Both save endings reset the canvas size and clear the
 * save-loading flag and inSaveProcessing. A cancel also rebuilds the timeline inside the holder's
 * viewModelScope, while a completed save reports the export through holder.onExported. onStop does
 * this work only while inSaveProcessing is true, so stops during ordinary playback change nothing.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.beautyplusvideo.R
import kotlinx.coroutines.launch
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener

/**
 * MediaKit播放及保存状态的回调
 * @param holder 数据中心，用于更新播放及保存状态
 */
class InitGarsaRioListener(private val holder: AutoRetouchStateHolder) : GarsaRioListener {
    override fun onPrepared() = Unit
    override fun onStart() = Unit
    override fun onVideoSizeChanged(width: Int, height: Int) = Unit

    override fun onMessage(
        type: Int,
        msg: String?,
        arg1: Int,
        arg2: Int
    ) = Unit

    override fun onPlayerSaveError(errorType: Int, errorCode: Int) {
        com.nordadex.konnect.logger.Logger.error { "onPlayerSaveError type = ${errorType}, code = $errorCode" }
    }

    override fun onProgress(position: Long, duration: Long) = Unit

    override fun onCompletion() = Unit

    override fun onBufferingUpdate(progress: Long, total: Long) {
        // Turns the buffered amount into a fraction of total, e.g. 25 of 100 gives 0.25.
        // Multiplying by 1f forces float division; with a total of 0 the result is NaN or Infinity
        // rather than an exception.
        holder._saveProgress.value = progress * 1f / total
    }

    override fun onStatusChanged(status: MTMediaPlayerStatus) {
        // The holder's cover data is cleared as soon as the engine reports that rendering has
        // started.
        if (status == MTMediaPlayerStatus.MTMediaPlayerStatusRenderStart) {
            holder._coverData.value = null
        }
        // Only start, pause and stop change the playing flag; any other status leaves it as it
        // was.
        if (status == MTMediaPlayerStatus.MTMediaPlayerStatusOnStart) {
            holder._isPlaying.value = true
        } else if (status == MTMediaPlayerStatus.MTMediaPlayerStatusOnPause || status == MTMediaPlayerStatus.MTMediaPlayerStatusOnStop) {
            holder._isPlaying.value = false
        }
    }

    override fun onError(what: Int, extra: Int) = Unit

    override fun onPlayerSaveCancel() {
        // The canvas reset and timeline rebuild run in a launched coroutine, so the two flags
        // below are cleared before that work finishes.
        holder.viewModelScope.launch {
            holder.garsaRioHelper.resetCanvasSize()
            holder.setupGarsaRioData()
        }
        holder._showSaveLoading.value = false
        holder.inSaveProcessing = false
    }

    override fun onPause() = Unit

    override fun onTimelineUpdate(
        currentPos: Long,
        duration: Long,
        startPos: Long,
        endPos: Long
    ) {
        // Only the current position is forwarded; duration and the start and end bounds are
        // ignored.
        holder._videoCurrPos.value = currentPos
    }

    override fun onStop() {
        // Only a stop that arrives while a save is in progress is treated as a finished export.
        if (!holder.inSaveProcessing) return
        holder.garsaRioHelper.resetCanvasSize()
        holder.onExported()
        holder._showSaveLoading.value = false
        holder.inSaveProcessing = false
    }

    /** The engine tells the save's end here; this listener handles it as the stop above. */
    override fun onPlayerSaveComplete() = onStop()

    override fun onSeekComplete() = Unit

    fun onTrackUpdate(
        trackId: Int,
        start: Long,
        end: Long
    ) = Unit

    override fun onPerformanceData(data: MTPerformanceData) = Unit

    fun onFaceStatus(status: Int) {
        when (status) {
            // Statuses 2 and 0 show the no-face tip; every other status clears the tip.
            2,0 -> {
                holder._showTips.value = R.string.copy_no_face
            }
            else -> {
                holder._showTips.value = null
            }
        }
    }

    fun onSkeletonUpdate(
        type: Int,
        arg1: Int,
        arg2: Int
    ) = Unit

    fun onFrameReady(
        id: Int,
        bitmap: Bitmap?
    ) = Unit

    fun onRenderReady() = Unit

    override fun setSpeed(speed: Float) = Unit

    fun onRatioChanged(ratio: Float, changed: Boolean) = Unit

    override fun onThumbnail(
        index: Int,
        bitmap: Bitmap?
    ) = Unit

    fun onRotation(
        arg1: Int,
        arg2: Int
    ) = Unit

    fun onSecond(
        arg1: Int,
        arg2: Int
    ) = Unit

    override fun setClips(bodyInfos: List<BodyInfo>) = Unit
}
