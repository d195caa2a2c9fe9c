/*
 * Immutable value holder for one graphic's position, size, rotation, scale, flip, alpha, timing,
 * layer order and four optional animations; nullable fields may be absent.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

@Keep
data class Graphic(
    val centerX: Float,
    val centerY: Float,
    val color: String?,
    val duration: Int,
    val end: Int,
    val height: Int,
    val id: String?,
    val isPreset: Boolean,
    val layerIndex: Int,
    val openingAnimation: Animation?,
    val endingAnimation: Animation?,
    val loopingAnimation: Animation?,
    val groupAnimation: Animation?,
    val rotate: Float,
    val scale: Float,
    val start: Int,
    val thumbImage: String?,
    val thumbName: String?,
    val width: Int,
    val flip: Int,
    val alpha: Float,
    val radians: Float
)
