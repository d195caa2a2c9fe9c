/*
 * Carries a progress value, whether the user set it, and its tracking phase.
 */
package com.nordadex.beautyplusvideo.basic

data class ProgressInfo(
    val progress: Int,
    val fromUser: Boolean,
    val trackingStatus: TrackingStatus
)
