/*
 * Holds slider state: the current value, a range that defaults to 0 to 1, an enabled flag and a
 * key.
 */
package com.nordadex.beautyplusvideo.pixengine

data class SlideItem(
    var value: Float = 0f,
    val minValue: Float = 0f,
    val maxValue: Float = 1f,
    var enable: Boolean = true,
    var key: String = "",
)
