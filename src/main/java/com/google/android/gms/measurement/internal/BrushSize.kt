package com.google.android.gms.measurement.internal

import com.nordadex.beautyplusvideo.pixengine.SlideItem

/** Brush size of a PixEngine slider: its value (0 to 1) placed between its minimum and maximum. */
object BrushSize {
    @JvmStatic
    fun of(item: SlideItem): Float = item.minValue + (item.maxValue - item.minValue) * item.value
}
