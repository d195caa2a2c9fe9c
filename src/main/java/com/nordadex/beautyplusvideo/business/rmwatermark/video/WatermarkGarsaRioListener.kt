/*
 * Reacts to GarsaRioListener callbacks by updating the VideoRemoveWatermarkStateHolder. Status
 * changes drive the cover and playing flags. Timeline updates record the position and loop the
 * trim preview, and buffering updates feed save progress. When a trim save completes or is
 * cancelled, it rebuilds the player data in the holder's viewModelScope, and a successful trim
 * then starts watermark removal.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import kotlinx.coroutines.launch
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener

class WatermarkGarsaRioListener(
    private val stateHolder: VideoRemoveWatermarkStateHolder,
) : GarsaRioListener {

    override fun onPrepared() {

    }

    override fun onStatusChanged(status: MTMediaPlayerStatus) {
        // The image cover stays visible until the first frame renders.
        if (status == MTMediaPlayerStatus.MTMediaPlayerStatusRenderStart) {
            stateHolder._showMediaImageCover.value = false
        }
        when (status) {
            MTMediaPlayerStatus.MTMediaPlayerStatusOnStart -> {
                stateHolder._isPlaying.value = true
            }

            MTMediaPlayerStatus.MTMediaPlayerStatusOnPause,
            MTMediaPlayerStatus.MTMediaPlayerStatusOnStop,
            -> {
                stateHolder._isPlaying.value = false
            }

            MTMediaPlayerStatus.MTMediaPlayerStatusOnComplete -> {
                //裁剪预览播放完成后从裁剪起点重新播放
                if (stateHolder.isVideoTrimShowing.value) {
                    val startValue = stateHolder.trimParams.trimStart.value
                    stateHolder.seekTo(startValue)
                    stateHolder.play()
                }
            }

            else -> Unit
        }
    }

    override fun onMessage(what: Int, context: String?, data: Int, extra: Int) {

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    override fun onProgress(current: Long, total: Long) {

    }

    override fun onCompletion() {

    }

    override fun onBufferingUpdate(current: Long, total: Long) {
        // This is the ratio of current to total as a float, so 50 of 200 gives 0.25. A total of 0
        // gives NaN or Infinity rather than throwing, because the division is floating point.
        stateHolder._saveProgress.value = current * 1.0f / total
    }

    override fun onError(what: Int, extra: Int) {

    }

    override fun onPlayerSaveCancel() {
        // Only a cancel during trimming acts: a coroutine resets the canvas and rebuilds the data
        // with the trim timeline, while both trim flags are cleared without waiting for it.
        if (stateHolder._isVideoTrimming.value) {
            stateHolder.viewModelScope.launch {
                stateHolder.garsaRioHelper.resetCanvasSize()
                stateHolder.setupGarsaRioData(buildTrimTimeLine = true)
            }
            stateHolder._isVideoTrimming.value = false
            stateHolder.inTrimProcessing = false
        }
    }

    override fun onPause() {

    }

    override fun onPlayerSaveComplete() {
        //视频裁剪完成的回调
        if (stateHolder._isVideoTrimming.value) {
            // Reloads the player from the clipped file. Only when that setup returns true are the
            // trim flags cleared and removal started, so otherwise _isVideoTrimming stays true.
            stateHolder.viewModelScope.launch {
                stateHolder.rebuildMediaPropertyInfo(stateHolder.clipFilePath)
                val reRes = stateHolder.setupGarsaRioData(stateHolder.clipFilePath, false)
                if (reRes) {
                    stateHolder._isVideoTrimming.value = false
                    stateHolder._isVideoTrimShowing.value = false
                    // The media type follows the original selection, not the clip file: an
                    // original image gives IMAGE, and anything else gives VIDEO.
                    val mediaType = if (stateHolder.originMedia is MediaItem.Image) {
                        MediaType.IMAGE
                    } else {
                        MediaType.VIDEO
                    }
                    stateHolder.removeWatermark(mediaType)
                }
            }

            // This flag is cleared straight away, whatever the coroutine's result.
            stateHolder.inTrimProcessing = false
        }
    }

    override fun onSeekComplete() {

    }

    fun onPlayerSegment(index: Int, what: Long, extra: Long) {

    }

    override fun onPerformanceData(performanceData: MTPerformanceData) {

    }

    fun onPlayerProgressStep(step: Int) {

    }

    fun onPlayerTrackInfo(trackType: Int, groupIndex: Int, trackIndex: Int) {

    }

    override fun onFrame(pts: Int, bitmap: Bitmap?) {

    }

    override fun onStart() {

    }

    override fun setSpeed(speed: Float) {

    }

    override fun onTimelineUpdate(current: Long, start: Long, end: Long, duration: Long) {
        // The position is recorded on every update, even outside the trim preview.
        stateHolder._videoCurrPos.value = current
        if (stateHolder.isVideoTrimShowing.value) {
            // 自动循环播放逻辑
            val endValue = stateHolder.trimParams.trimEnd.value
            // For example, with trimStart 2000 and trimEnd 5000, an update at 5010 seeks back to
            // 2000 and plays again.
            if (current >= endValue) {
                val startValue = stateHolder.trimParams.trimStart.value
                stateHolder.seekTo(startValue)
                stateHolder.play()
            }
        }
    }

    fun onPlayerVolume(volume: Float, var2: Boolean) {

    }

    override fun onThumbnail(index: Int, bitmap: Bitmap?) {

    }

    fun onPlayerCacheState(state: Int, progress: Int) {

    }

    fun onPlayerBitrate(pts: Int, bitrate: Int) {

    }

    override fun setClips(bodyInfos: MutableList<BodyInfo>) {

    }

    override fun onStop() = Unit


}
