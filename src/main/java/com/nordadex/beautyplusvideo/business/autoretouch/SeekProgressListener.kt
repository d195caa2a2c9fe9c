/*
 * Turns seek-bar callbacks into ProgressInfo events and a thumb position. startTracking is a
 * three-state flag shared with the bar's creator: null while idle, true on the first user change
 * and false on later ones. onStopTracking resets it to null. Every progress change and every stop
 * calls onEffectChange, and both position and progress changes write thumbOffset.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.runtime.MutableState

import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.basic.TrackingStatus
import com.nordadex.uikit.seek.XSeekBar

import kotlin.jvm.internal.Ref

class SeekProgressListener(
    private val startTracking: Ref.ObjectRef<Boolean?>,
    private val onEffectChange: ((ProgressInfo) -> Unit)?,
    private val thumbOffset: MutableState<Float>
) : XSeekBar.OnProgressChangeListener {

    /**
     * Intentionally empty, because the first user change in onProgressChange marks the start
     * instead.
     */
    override fun onStartTracking(progress: Int, offset: Float) {
    }

    override fun onStopTracking(progress: Int, offset: Float, fromUser: Boolean) {
        startTracking.element = null
        onEffectChange?.invoke(
            ProgressInfo(
                progress,
                fromUser,
                TrackingStatus.STOP_TRACKING
            )
        )
    }

    override fun onPositionChange(progress: Int, offset: Float, fromUser: Boolean) {
        thumbOffset.value = offset
    }

    override fun onProgressChange(progress: Int, offset: Float, fromUser: Boolean) {
        // null: not tracking, true: first user change, false: following user changes
        if (fromUser) {
            // Example: idle null becomes true on the first user change, then false on the next and
            // stays false until onStopTracking. Non-user changes leave the flag unchanged.
            startTracking.element = startTracking.element == null
        }
        onEffectChange?.invoke(
            ProgressInfo(
                progress,
                fromUser,
                when (startTracking.element) {
                    // A programmatic change while idle reports STOP_TRACKING.
                    null -> TrackingStatus.STOP_TRACKING
                    true -> TrackingStatus.START_TRACKING
                    false -> TrackingStatus.TRACKING
                }
            )
        )
        thumbOffset.value = offset
    }
}
