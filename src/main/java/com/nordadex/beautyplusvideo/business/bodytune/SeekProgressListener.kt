/*
 * Turns XSeekBar events into ProgressInfo callbacks, using the shared nullable Boolean holder as a
 * three-state tracking flag. Thumb positions from position and progress changes are mirrored into
 * a Compose float state.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.runtime.MutableState
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.basic.TrackingStatus
import com.nordadex.uikit.seek.XSeekBar
import kotlin.jvm.internal.Ref

class SeekProgressListener(private val  startTracking:Ref.ObjectRef<Boolean?>,private val onProcessChange: ((ProgressInfo) -> Unit)?,private val thumbOffset:MutableState<Float>): XSeekBar.OnProgressChangeListener {
    override fun onStartTracking(progress: Int, position: Float) {

    }

    override fun onPositionChange(progress: Int, position: Float, fromUser: Boolean) {
        thumbOffset.value = position
    }

    override fun onProgressChange(progress: Int, position: Float, fromUser: Boolean) {
        // null -> true on the first user change, true -> false on the following ones
        if (fromUser){
            // Once the flag is false it stays false on further user changes, until onStopTracking
            // resets it to null.
            startTracking.element = startTracking.element == null
        }
        // Non-user changes leave the flag untouched, so a programmatic change outside a drag (flag
        // null) reports STOP_TRACKING.
        onProcessChange?.invoke(ProgressInfo(progress, fromUser, when (startTracking.element) {
            false -> TrackingStatus.TRACKING
            true -> TrackingStatus.START_TRACKING
            null -> TrackingStatus.STOP_TRACKING
        }))
        thumbOffset.value = position
    }

    override fun onStopTracking(progress: Int, position: Float, fromUser: Boolean) {
        // Resetting to null makes the next user change report START_TRACKING again.
        startTracking.element = null
        onProcessChange?.invoke(ProgressInfo(progress, fromUser, TrackingStatus.STOP_TRACKING))
    }
}
