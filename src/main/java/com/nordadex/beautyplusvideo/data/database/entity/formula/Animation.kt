/*
 * Holder of animation timing and asset settings, with a derived id that Keep shields from
 * shrinking.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

import com.nordadex.beautyplusvideo.utils.replaceVC2BV

@Keep
data class Animation(
    val animationId: String?,
    val assetId: String?,
    val configPath: String?,
    val duration: Int,
    val isPreset: Boolean,
    val maxDuration: Int,
    val start: Int,
    val type: Int
) {
    /**
     * A getter with no backing field, so each read runs replaceVC2BV again; it is null when
     * animationId is null.
     */
    val mId: String? get() = animationId?.replaceVC2BV()
}
