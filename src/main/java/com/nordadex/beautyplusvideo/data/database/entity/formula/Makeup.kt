/*
 * Records a makeup choice whose derived id is worked out again on every read.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep
import com.nordadex.beautyplusvideo.utils.replaceVC2BV

@Keep
data class Makeup(
        val assetId: String?,
        val degree: Float,
        val index: Int,
        val isPreset: Boolean,
        val makeupId: String?
) {
    /**
     * Applies replaceVC2BV to makeupId on each access; it is null when makeupId is null.
     */
    val mId: String?
        get() = makeupId?.replaceVC2BV()
}
