// Stand-ins for the video engine's player listener interfaces (package events of the native SDK): the callbacks
// the app's listeners and forwarders declare; the editor's player calls them with what the player stand-in reports.
package events

import android.graphics.Bitmap
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus

/** Player state and timing. */
interface LifecycleListener {
    fun onAudioFrame(index: Int, position: Long, duration: Long) {}
    fun onBufferingUpdate(progress: Long, duration: Long) {}
    fun onCompletion() {}
    fun onError(what: Int, extra: Int) {}
    fun onPause() {}
    fun onPrepared() {}
    fun onProgress(position: Long, duration: Long) {}
    fun onRelease() {}
    fun onResize(width: Int, height: Int) {}
    fun onSeekComplete() {}
    fun onSpeedChanged(speed: Float, isFilter: Boolean) {}
    fun onStart() {}
    fun onStatusChanged(status: MTMediaPlayerStatus) {}
    fun onStop() {}
    fun onTimelineUpdate(currentTime: Long, startSeek: Long, endSeek: Long, totalTime: Long) {}
    fun onVideoSizeChanged(width: Int, height: Int) {}
    /** The engine's performance figures, when monitoring is on. */
    fun onPerformanceData(performanceData: com.renvozo.media.mtmvcore.MTPerformanceData) {}
}

/** A listener kind the editor registers with the player. */
interface PlayerListener

/** Rendered frames and thumbnails. */
interface FrameListener {
    fun onFrame(index: Int, bitmap: Bitmap?) {}
    fun onThumbnail(index: Int, bitmap: Bitmap?) {}
}

/** Per-frame playback events and messages. */
interface PlaybackListener {
    fun onFrameEvent(index: Int, flags: Int, timestamp: Int) {}
    fun onMessage(index: Int, arg: String?, what: Int, extra: Int) {}
    fun onSizeEvent(width: Int, height: Int) {}
}

/** Clip changes. */
interface ClipListener
