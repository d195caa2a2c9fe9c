/*
 * Holds numbered body-reshaping amounts as floats; @Keep preserves the names, and type may be
 * null.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

@Keep
data class BeautyBody(
    val index: Int,
    val longLeg: Float,
    val smallHead: Float,
    val tensileShoulder: Float,
    val thinBody: Float,
    val thinHip: Float,
    val thinLeg: Float,
    val thinWaist: Float,
    val type: String?
)
