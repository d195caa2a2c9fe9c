/*
 * Frame presets pairing a proportion code with an output pixel size and an analytics code.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

@Keep
enum class FrameType(
    val proportion: Int,
    val width: Int,
    val height: Int,
    val analyticsType: Int
) {
    /**
     * Same 1080x1920 size as F_9V16.
     */
    F_ORIGINAL(-1, 1080, 1920, 0),
    F_1V1(0, 1080, 1080, 3),
    F_9V16(1, 1080, 1920, 1),
    F_4V5(2, 1080, 1350, 4),
    F_16V9(3, 1920, 1080, 2),
    F_3V4(4, 1080, 1440, 5)
}
