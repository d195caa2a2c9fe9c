// Stand-in for the native timeline player (com.renvozo.mtmvcore.application.MTMVPlayer): no frames are
// decoded or drawn. It keeps play/pause/seek state and reports a position that runs with the clock over the
// timeline's real duration (read from the media by the editor). It tells its info listener each change of
// its play state (started, paused, stopped) as a status. In save mode, start writes a real output file made
// from the timeline's first media file (in a group, or inside a composite track; a byte copy), stops at the
// end and tells its completion listener.
package com.renvozo.mtmvcore.application

import android.os.SystemClock
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTCompositeTrack
import com.renvozo.media.mtmvcore.MTITrack
import com.renvozo.media.mtmvcore.MTMVGroup
import com.renvozo.media.mtmvcore.MTMVTimeLine
import java.io.File
import java.io.IOException

open class MTMVPlayer {
    // The listener types the editor's player registers itself as; it polls the position, and hears the play
    // state changes and a save run's end through these members.
    interface OnPreparedListener
    interface OnCompletionListener { fun onCompletion() }
    interface OnSeekCompleteListener
    interface OnErrorListener
    interface OnInfoListener { fun dispatchStatus(status: MTMediaPlayerStatus) }
    interface OnSaveInfoListener

    private var timeLine: MTMVTimeLine? = null
    private var state = STATE_IDLE
    private var looping = false
    private var saveMode = false
    private var savePath: String? = null
    private var locked = false
    /** 0, or the error of the last save (ERROR_SAVE_FAILED). */
    var lastError = 0
        private set
    private var basePosition = 0L
    private var startedAt = 0L
    private var preparedListener: OnPreparedListener? = null
    private var completionListener: OnCompletionListener? = null
    private var seekCompleteListener: OnSeekCompleteListener? = null
    private var errorListener: OnErrorListener? = null
    private var infoListener: OnInfoListener? = null
    private var saveInfoListener: OnSaveInfoListener? = null

    fun setOnPreparedListener(l: OnPreparedListener?) { preparedListener = l }
    fun setOnCompletionListener(l: OnCompletionListener?) { completionListener = l }
    fun setOnSeekCompleteListener(l: OnSeekCompleteListener?) { seekCompleteListener = l }
    fun setOnErrorListener(l: OnErrorListener?) { errorListener = l }
    fun setOnInfoListener(l: OnInfoListener?) { infoListener = l }
    fun setOnSaveInfoListener(l: OnSaveInfoListener?) { saveInfoListener = l }

    fun setTimeLine(timeLine: MTMVTimeLine?) { this.timeLine = timeLine }
    fun setLooping(looping: Boolean) { this.looping = looping }
    fun setSaveMode(saveMode: Boolean) { this.saveMode = saveMode }
    fun setVideSavePath(path: String?) { savePath = path }

    fun getState(): Int = state
    fun getPlayState(): Int = state
    fun isPlaying(): Boolean = state == STATE_STARTED && getCurrentPosition() < getDuration()
    fun getDuration(): Long = timeLine?.getDuration() ?: 0L

    fun getCurrentPosition(): Long {
        var position = basePosition
        if (state == STATE_STARTED) position += SystemClock.uptimeMillis() - startedAt
        val duration = getDuration()
        if (duration <= 0) return 0L
        if (position >= duration) return if (looping) position % duration else duration
        return position
    }

    fun prepareAsync(position: Long) {
        basePosition = maxOf(0L, position)
        state = STATE_PREPARED
    }

    fun start() {
        if (saveMode) {
            save()
            return
        }
        if (state == STATE_STARTED) return
        if (getDuration() > 0 && basePosition >= getDuration() && !looping) basePosition = 0L
        startedAt = SystemClock.uptimeMillis()
        state = STATE_STARTED
        infoListener?.dispatchStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnStart)
    }

    fun pause() {
        if (state != STATE_STARTED) return
        basePosition = getCurrentPosition()
        state = STATE_PAUSED
        infoListener?.dispatchStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnPause)
    }

    fun resumePlay() { if (state == STATE_PAUSED) start() }
    fun suspendPlay() { pause() }

    fun seekTo(position: Long, accurate: Boolean) {
        val duration = getDuration()
        basePosition = maxOf(0L, if (duration > 0) minOf(position, duration) else position)
        startedAt = SystemClock.uptimeMillis()
    }

    fun stop() {
        basePosition = if (state == STATE_IDLE) 0L else getCurrentPosition()
        if (state == STATE_STOPPED) return
        state = STATE_STOPPED
        infoListener?.dispatchStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnStop)
    }

    fun stopAndRelease(clear: Boolean) {
        stop()
        if (clear) timeLine = null
    }

    fun lockPlayer(): Int { locked = true; return 0 }
    /** Fails (ERROR_NO_TIMELINE) while no timeline is set: there is nothing to resume. */
    fun unlockPlayer(): Int { locked = false; return if (timeLine == null) ERROR_NO_TIMELINE else 0 }
    fun islockPlayer(): Boolean = locked
    /** Groups locked for editing (a trim holds its group between lockEditMTMVGroup and unlockEditMTMVGroup). */
    private val editLockedGroups = HashSet<Int>()
    fun lockEditMTMVGroup(group: MTMVGroup?) { if (group != null) editLockedGroups.add(group.getGroupID()) }
    fun unlockEditMTMVGroup(group: MTMVGroup?) { if (group != null) editLockedGroups.remove(group.getGroupID()) }
    fun isEditLocked(group: MTMVGroup): Boolean = group.getGroupID() in editLockedGroups
    /** Begins a touch-driven seek (a trim bar drags the playhead): playback holds while it lasts. */
    fun touchSeekBegin() { pause() }
    /** Moves the playhead during a touch-driven seek. */
    fun touchSeekTo(position: Long) { seekTo(position, false) }
    /** Ends a touch-driven seek at [position]. */
    fun touchSeekEnd(position: Long) { seekTo(position, true) }

    /** Copies the first media file on the timeline to the save path. */
    private fun save() {
        val out = savePath?.let { File(it) }
        val source = firstMediaPath()?.let { File(it) }
        try {
            if (source == null || out == null) throw IOException("nothing to save")
            out.parentFile?.mkdirs()
            source.copyTo(out, overwrite = true)
        } catch (e: IOException) {
            state = STATE_STOPPED
            lastError = ERROR_SAVE_FAILED
            return
        }
        basePosition = getDuration()
        state = STATE_STOPPED
        lastError = 0
        completionListener?.onCompletion()
    }

    private fun firstMediaPath(): String? = firstMedia()?.getPath()

    /** The timeline's first media: the first track whose file exists (in a group, or inside a composite track). */
    internal fun firstMedia(): MTITrack? = timeLine?.getGroups()
        ?.flatMap { it.tracks.asList() }
        ?.flatMap(::withNested)
        ?.firstOrNull { track -> track.getPath()?.let { File(it).isFile } == true }

    /** The track and the tracks inside it: a composite (a template page) holds its placeholders and their media. */
    private fun withNested(track: MTITrack): List<MTITrack> =
        listOf(track) + ((track as? MTCompositeTrack)?.getWeakTracks()?.flatMap(::withNested) ?: emptyList())

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PREPARED = 1
        const val STATE_STARTED = 2
        const val STATE_PAUSED = 4
        const val STATE_STOPPED = 8

        /** Error code reported when a save can't write its file. */
        const val ERROR_SAVE_FAILED = 1
        /** Result of unlockPlayer on a player without a timeline. */
        const val ERROR_NO_TIMELINE = 2
    }
}
