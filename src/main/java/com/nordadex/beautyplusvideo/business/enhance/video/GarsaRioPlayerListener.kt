/*
 * Passes player callbacks on to the video enhance state holder. Playback status, timeline position
 * and buffering progress go into its mutable state, and the save-complete and save-cancel
 * callbacks finish a pending trim. While the trim panel shows, reaching the trim end or finishing
 * playback seeks back to the trim start and plays again, so the clip loops. Most callbacks have
 * empty bodies.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import kotlinx.coroutines.launch
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener

class GarsaRioPlayerListener (private val stateHolder: VideoEnhanceStateHolder) : GarsaRioListener {

    override fun onPrepared() {

    }

    override fun onMessage(type: Int, message: String?, arg1: Int, arg2: Int) {

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    override fun onProgress(pos: Long, duration: Long) {

    }

    override fun onCompletion() {


    }

    override fun onBufferingUpdate(
        current: Long,
        total: Long
    ) {
        // Multiplying by 1f makes the division a Float division: current 30 of total 120 gives
        // 0.25 rather than 0.
        stateHolder._saveProgress.value = current * 1f / total
    }

    override fun onSeekComplete() {

    }

    fun onEvent(
        what: Int,
        arg1: Int,
        arg2: Int
    ) {

    }

    override fun onError(
        what: Int,
        extra: Int
    ) {

    }

    fun onCodeEvent(code: Int) {

    }

    override fun onPerformanceData(data: MTPerformanceData) {

    }

    override fun onPlayerSaveCancel() {
        // Only acts during a trim. The canvas reset and data reload run in a coroutine, and the
        // trimming flags below are cleared without waiting for it.
        if (stateHolder.isVideoTrimming.value) {
            stateHolder.viewModelScope.launch {
                stateHolder.garsaRioHelper.resetCanvasSize()
                stateHolder.setupGarsaRioData()
            }
            stateHolder._isVideoTrimming.value = false
            stateHolder.inTrimProcessing = false
        }
    }

    override fun onPause() {


    }

    override fun onPlayerSaveComplete() {
        // The reload, the flag clearing and the tab switch happen only inside the coroutine, and
        // only when setupGarsaRioData reports success. AI_REPAIR goes to its own tab, and every
        // other type starts enhance().
        if (stateHolder.isVideoTrimming.value) {
            stateHolder.viewModelScope.launch {
                // A null clipFilePath skips the rebuild, and setupGarsaRioData then receives null.
                stateHolder.clipFilePath?.let { stateHolder.rebuildMediaPropertyInfo(it) }
                val success = stateHolder.setupGarsaRioData(videoPath = stateHolder.clipFilePath)
                if (success) {
                    stateHolder._isVideoTrimming.value = false
                    stateHolder._isVideoTrimShowing.value = false
                    if (stateHolder.enhanceType == EnhanceType.AI_REPAIR) {
                        stateHolder.switchBottomTabMode(VideoEnhanceStateHolder.BottomTabMode.AiRepair)
                    } else {
                        stateHolder.switchBottomTabMode(VideoEnhanceStateHolder.BottomTabMode.Enhance)
                        stateHolder.enhance()
                    }
                }
            }
            // This is cleared right away, not after the coroutine, so it is false even if setup
            // later fails.
            stateHolder.inTrimProcessing = false
        }
    }

    fun onRangeEvent(
        index: Int,
        start: Long,
        end: Long
    ) {

    }

    fun onNotify() {

    }

    override fun setSpeed(speed: Float) {

    }

    fun onValueChanged(
        value: Float,
        flag: Boolean
    ) {

    }

    fun onBitmapReady(
        index: Int,
        bitmap: Bitmap
    ) {

    }

    fun onFrameCaptured(
        index: Int,
        bitmap: Bitmap
    ) {

    }

    fun onExtraInfo(
        what: Int,
        extra: Int
    ) {

    }

    fun onInfo(
        what: Int,
        extra: Int
    ) {

    }

    override fun onStatusChanged(status: MTMediaPlayerStatus) {
        if (status === MTMediaPlayerStatus.MTMediaPlayerStatusOnStart) {
            stateHolder._isPlaying.value = true
        } else if (status === MTMediaPlayerStatus.MTMediaPlayerStatusOnPause ||
            status === MTMediaPlayerStatus.MTMediaPlayerStatusOnStop
        ) {
            stateHolder._isPlaying.value = false
        } else if (status === MTMediaPlayerStatus.MTMediaPlayerStatusOnComplete) {
            // Finishing playback with the trim panel open restarts from the trim start; otherwise
            // completion changes nothing.
            if (stateHolder.isVideoTrimShowing.value) {
                stateHolder.seekTo(stateHolder.trimParams.startTime.value.toLong())
                stateHolder.play()
            }
        }
    }

    override fun onTimelineUpdate(
        pts: Long,
        arg1: Long,
        arg2: Long,
        arg3: Long
    ) {
        // The position is published before the trim check, so observers see pts even past the trim
        // end.
        stateHolder._videoCurrPos.value = pts
        // Loop playback inside the trim range while the trim panel is shown.
        if (stateHolder.isVideoTrimShowing.value) {
            // Example: with a trim range of 2000 to 5000, any pts of 5000 or more seeks back to
            // 2000 and resumes playing.
            if (pts >= stateHolder.trimParams.endTime.value.toLong()) {
                stateHolder.seekTo(stateHolder.trimParams.startTime.value.toLong())
                stateHolder.play()
            }
        }
    }

    override fun setClips(bodyInfos: List<BodyInfo>) {

    }

    // The interface's other callbacks: nothing to do on this screen.
    override fun onStart() = Unit
    override fun onStop() = Unit
}
