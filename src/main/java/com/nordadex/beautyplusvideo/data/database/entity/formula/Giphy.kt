/*
 * Holds one overlay item's placement (center, rotation, scale, flip), timing (start, end,
 * duration) and optional opening, ending, looping and group animations, and derives a cache path
 * from its url. That path comes from PathUtils.getCommonCachePath, given the "giphy" category and
 * the url's last path segment.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import android.net.Uri
import androidx.annotation.Keep
import com.nordadex.beautyplusvideo.utils.PathUtils

@Keep
data class Giphy(val centerX: Float, val centerY: Float,
                 val configPath: String?,
                 val duration: Int,
                 val end: Int,
                 val giphySize: List<Int>?,
                 val id: String?,
                 val isPreset: Boolean,
                 val layerIndex: Int,
                 val openingAnimation: Animation?, val endingAnimation: Animation?,
                 val loopingAnimation: Animation?, val groupAnimation: Animation?,
                 val originalDuration: Int,
                 val rotate: Float,
                 val scale: Float,
                 val start: Int,
                 val thumbImage: String?,
                 val url: String?,
                 val flip: Boolean) {

    /**
     * Gives null when url is null; otherwise only the url's last segment is used, so a url ending
     * in "/media/abc.gif" passes "abc.gif".
     */
    fun getPath(): String? {
        return url?.let {
            PathUtils.getCommonCachePath("giphy",
                    Uri.parse(it).lastPathSegment)
        }
    }
}
