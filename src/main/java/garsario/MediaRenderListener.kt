package garsario

import android.graphics.Bitmap
import app.garsario.listeners.BodyInfo
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData

/**
 * Written for the missing interface that the video studio's render cover implements
 * (business/editor/cover/VideoRenderCoverView.kt) and hands to EditorListenerWrapper.mediaRender:
 * the player's render, playback, effect and save events, with the members that implementer overrides.
 */
interface MediaRenderListener {
    fun onPlayerPrepared()
    fun onPlayerError(type: Int, message: String?, code: Int, extra: Int)
    fun onPlayerInfo(what: Int, extra: Int)
    fun onPlayProgress(current: Long, duration: Long)
    fun onPlayStart()
    fun onSeekTo(time: Long, duration: Long)
    fun onPlayerStatusChanged(status: MTMediaPlayerStatus?)
    fun onViewSizeChanged(width: Int, height: Int)
    fun onPlayPause()
    fun onPlayResume()
    fun onTimeRangeChanged(start: Long, end: Long, minTime: Long, maxTime: Long)
    fun onPlayStop()
    fun onPlayComplete()
    fun onEffectTimeChanged(effectId: Int, start: Long, end: Long)
    fun onPerformanceData(data: MTPerformanceData?)
    fun onEffectEvent(effectId: Int)
    fun onTrackEvent(effectId: Int, event: Int, extra: Int)
    fun onFrameCaptured(id: Int, bitmap: Bitmap?)
    fun onSaveCanceled()
    fun onSaveProgress(progress: Float)
    fun onScaleChanged(scale: Float, finished: Boolean)
    fun onCoverCaptured(id: Int, bitmap: Bitmap?)
    fun onEffectSelected(effectId: Int, type: Int)
    fun onEffectMoved(effectId: Int, type: Int)
    fun onBodyInfosDetected(bodyInfos: List<BodyInfo>)
}
