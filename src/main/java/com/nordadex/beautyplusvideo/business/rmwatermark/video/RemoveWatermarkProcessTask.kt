package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.lifecycle.viewModelScope
import com.nordadex.konnect.logger.Logger
import java.util.TimerTask
import kotlinx.coroutines.launch

/**
 * Remove watermark process task.
 *
 */
class RemoveWatermarkProcessTask(
    private val holder: VideoRemoveWatermarkStateHolder
) : TimerTask() {

    /**
     * This starts at 34, where the upload range ends; each tick adds one, up to 66.
     */
    private var startProgress: Int = 34

    override fun run() {
        startProgress = (startProgress + 1).coerceAtMost(66)
        Logger.debug("RemoveWatermark") { "Processing :$startProgress" }
        // run executes on the Timer's thread, so the emit is launched as a coroutine.
        holder.viewModelScope.launch { holder._doCloudProgress.emit(startProgress) }
    }
}
