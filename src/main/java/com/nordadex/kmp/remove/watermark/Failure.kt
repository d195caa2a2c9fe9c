/*
 * Holds the exception that ended a watermark removal flow.
 */
package com.nordadex.kmp.remove.watermark

data class Failure(
    val exception: Exception
) : WatermarkState
