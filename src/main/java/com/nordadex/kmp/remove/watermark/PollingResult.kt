/*
 * Parsed poll reply; downloadUrl is filled only when errorCode is 0.
 */
package com.nordadex.kmp.remove.watermark

internal data class PollingResult(
    val errorCode: Int,
    val errorMsg: String,
    val msgId: String,
    val downloadUrl: String?,
    val hasWatermark: Boolean,
)
