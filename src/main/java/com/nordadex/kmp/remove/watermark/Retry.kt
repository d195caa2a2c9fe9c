package com.nordadex.kmp.remove.watermark

/**
 * Sent by ImageRemoveWatermark while a poll finds the result not ready yet; another poll follows.
 */
object Retry : WatermarkState
