/*
 * Plain holder of image adjustment values plus an index and an optional addSequence; Keep stops
 * shrinking from renaming them.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

@Keep
data class Adjust(
    val addSequence: List<String>?,
    val brightness: Float,
    val contrast: Float,
    val grain: Float,
    val index: Int,
    val saturation: Float,
    val sharpen: Float,
    val temperature: Float,
    val vignette: Float
)
