/*
 * Runs the save screen's preview and sharing from the repository's saveData, taken once at
 * construction. initPlayer builds an ExoPlayer on the given TextureView that loops the saved uri
 * and reports its state through StateFlows. While it plays, a Timer task samples the position
 * every 10 ms and writes it to videoCurrentPos on the main dispatcher; when playback stops, that
 * task is cancelled. play, pause, seekTo and isVideoPlaying do nothing, or return false, until
 * initPlayer has built the player. destroy cancels the timer and releases the player.
 */
package com.nordadex.beautyplusvideo.business.save

import android.app.Activity
import android.content.Context
import android.view.TextureView
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.utils.ShareUtils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SaveStateHolder(
    private val editingRepository: EditingRepository
): BasicStateHolder() {

    /**
     * Order of the share buttons; FACEBOOK_REELS, TWITTER and WHATSAPP are not offered here.
     */
    val sharePlatforms by lazy {
        arrayListOf<SharePlatform>().apply {
            add(SharePlatform.INS_STORY)
            add(SharePlatform.INS)
            add(SharePlatform.FACEBOOK)
            add(SharePlatform.TIKTOK)
            add(SharePlatform.MORE)
        }
    }

    /**
     * When null, initPlayer does nothing and shareTo returns false.
     */
    val saveData: SaveData? = editingRepository.saveData

    private var videoPlayer: ExoPlayer? = null
    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying
    private val _videoCurrentPos = MutableStateFlow(0L)
    val videoCurrentPos: StateFlow<Long> = _videoCurrentPos
    private val _videoDuration = MutableStateFlow(0L)
    val videoDuration: StateFlow<Long> = _videoDuration
    private val _hideCover = MutableStateFlow(false)
    val hideCover: StateFlow<Boolean> = _hideCover

    // Video Timer
    private val timer by lazy {
        Timer()
    }
    private var timerTask: TimerTask? = null

    fun initPlayer(context: Context, textureView: TextureView) {
        saveData?.let {
            videoPlayer = ExoPlayer.Builder(context).build().also {
                it.setVideoTextureView(textureView)
                it.addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        if (isPlaying) {
                            // A fresh task is made each time playback starts, because the previous
                            // one was cancelled when playback stopped.
                            timerTask = object : TimerTask() {
                                override fun run() {
                                    // TimerTask runs on the Timer's own thread, so the player is
                                    // read and the flow written from the main dispatcher instead.
                                    this@SaveStateHolder.viewModelScope.launch(Dispatchers.Main) {
                                        videoPlayer?.apply {
                                            // Checked again because a tick queued before a pause
                                            // may still run after it.
                                            if (this.isPlaying) {
                                                _videoCurrentPos.value = currentPosition
                                            }
                                        }
                                    }
                                }
                            }
                            // No initial delay and a 10 ms period, so about 100 position updates
                            // per second.
                            timer.schedule(timerTask, 0, 10)
                        } else {
                            timerTask?.cancel()
                            // Drops cancelled tasks from the timer's queue so they do not pile up
                            // across play/pause cycles.
                            timer.purge()
                        }
                        _isPlaying.value = isPlaying
                    }

                    override fun onPlaybackStateChanged(state: Int) {
                        if(state == Player.STATE_READY) {
                            // The cover is hidden the first time the player is ready and is never
                            // shown again.
                            _hideCover.value = true
                        }
                    }

                    override fun onEvents(player: Player, events: Player.Events) {

                    }

                    override fun onPlayerError(error: PlaybackException) {
                        // On an error, both position and duration are reset to zero.
                        _videoCurrentPos.value = 0L
                        _videoDuration.value = 0L
                    }

                })
                it.setMediaItem(MediaItem.fromUri(saveData.saveUri))
                it.repeatMode = Player.REPEAT_MODE_ALL
                it.prepare()
            }
            _videoCurrentPos.value = 0L
            // Duration comes from saveData, not from the player.
            _videoDuration.value = saveData.duration
        }
    }

    /**
     * Returns false when there is no saveData or the uri has no path; otherwise returns
     * ShareUtils' result.
     */
    fun shareTo(activity: Activity, platform: SharePlatform): Boolean {
        return saveData?.let {
            it.saveUri.path?.let { path ->
                ShareUtils.shareMedia(activity, platform, path, it.type)
            }
        } ?: false
    }

    fun destroy() {
        timer.cancel()
        videoPlayer?.release()
    }

    fun isVideoPlaying(): Boolean {
        return videoPlayer?.isPlaying ?: false
    }

    fun pause() {
        videoPlayer?.pause()
    }

    fun play() {
        videoPlayer?.play()
    }

    fun seekTo(value: Long) {
        videoPlayer?.let {
            // The position flow is set before the seek, so the UI shows the target at once.
            _videoCurrentPos.value = value
            it.seekTo(value)
        }
    }

}
