package com.nordadex.beautyplusvideo.business.rmwatermark.video

import android.content.Context
import com.nordadex.androidx.arch.core.App

/**
 * Written from its callers (VideoRemoveWatermarkStateHolder.removeWatermark and
 * RemoveWatermarkStateCollector), missing from the first commit: the free uses of a cloud function,
 * kept per function key in the app's preferences.
 */
const val FUNCTION_RM_WATERMARK_KEY = "rm_watermark"

object FreeCountManager {

    /** Free uses each function key starts with. */
    private const val FREE_COUNT = 1

    private fun preferences() = App.context.getSharedPreferences("free_count", Context.MODE_PRIVATE)

    private fun remaining(key: String) = preferences().getInt(key, FREE_COUNT)

    /** True while [key] has a free use left. */
    fun queryCanUseFreeCount(key: String): Boolean = remaining(key) > 0

    /** A result of [key] was unlocked once: when [used], one free use is spent (never below 0). */
    fun singleUnlockResW(key: String, used: Boolean) {
        if (used) preferences().edit().putInt(key, (remaining(key) - 1).coerceAtLeast(0)).apply()
    }
}
