/*
 * Describes one placed item: its geometry, its timing through start, end and duration, its opacity
 * and animation type, a URL, and optional beauty, reshape, makeup, filter, adjust, layer and
 * background settings. Each of the nullable settings may be null. No property has a default, so
 * every argument must be passed.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

@Keep
data class Logo(
        val flip: Int,
        val size: List<Float>?,
        val scale: Float,
        val centerX: Float,
        val centerY: Float,
        val rotate: Float,
        val start: Int,
        val end: Int,
        val duration: Int,
        val beauty: Beauty?,
        val beautyBody: BeautyBody?,
        val facialReshape: FacialReshape?,
        val makeup: Makeup?,
        val filter: Filter?,
        val filterAdjust: Adjust?,
        val alpha: Float,
        val layer: Layer?,
        val animationType: Int,
        val url: String?,
        val imageUsedBackgrounds: List<ImageUsedBackground>?
)
