/*
 * Holds one filter's settings within a formula.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep
import com.nordadex.beautyplusvideo.utils.replaceVC2BV

@Keep
data class Filter(
    val alpha: Float,
    val assetId: String?,
    val categoryId: String?,
    val defaultAlpha: Float,
    val filterId: String?,
    val index: Int,
    val isPreset: Boolean
) {
    /**
     * Recomputed on each read from filterId via replaceVC2BV, and null when filterId is null.
     */
    val mId: String?
        get() = filterId?.replaceVC2BV()
}
