/*
 * Turns XSeekBar events into ProgressInfo values for the effect callback and mirrors the thumb
 * position into a Compose state. EffectProgressText reads that state to place its number label.
 * Progress changes both report and move the label, while start and stop events only report.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.runtime.MutableState
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.basic.TrackingStatus
import com.nordadex.uikit.seek.XSeekBar

class SeekBarProgressListener(
    val onEffectChange: (ProgressInfo) -> Unit,
    val thumbOffset: MutableState<Float>
) : XSeekBar.OnProgressChangeListener {
    /**
     * A position-only change moves the label but sends no effect update.
     */
    override fun onPositionChange(progress: Int, position: Float, fromUser: Boolean) {
        thumbOffset.value = position
    }

    override fun onProgressChange(progress: Int, position: Float, fromUser: Boolean) {
        onEffectChange(
            ProgressInfo(
                progress = progress,
                fromUser = fromUser,
                trackingStatus = TrackingStatus.TRACKING
            )
        )
        // The position is stored after the callback runs, so the callback sees the previous
        // thumbOffset.
        thumbOffset.value = position
    }

    /**
     * The start of a drag is always reported as coming from the user, because this event carries
     * no fromUser flag.
     */
    override fun onStartTracking(progress: Int, position: Float) {
        onEffectChange(
            ProgressInfo(
                progress = progress,
                fromUser = true,
                trackingStatus = TrackingStatus.START_TRACKING
            )
        )
    }

    /**
     * Stop events pass fromUser on unchanged and leave thumbOffset untouched.
     */
    override fun onStopTracking(progress: Int, position: Float, fromUser: Boolean) {
        onEffectChange(
            ProgressInfo(
                progress = progress,
                fromUser = fromUser,
                trackingStatus = TrackingStatus.STOP_TRACKING
            )
        )
    }
}
