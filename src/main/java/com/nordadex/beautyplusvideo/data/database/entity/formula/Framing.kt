/*
 * Frame size description that maps its proportion code to a FrameType preset.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

@Keep
data class Framing(
    val height: Int,
    val isPreset: Boolean,
    val proportion: Int,
    val width: Int,
    val originWidth: Int,
    val originHeight: Int
) {
    /**
     * A code with no matching preset, such as 7, falls back to F_9V16.
     */
    fun getFrameType(): FrameType = FrameType.values().firstOrNull { it.proportion == proportion }
        ?: FrameType.F_9V16
}
