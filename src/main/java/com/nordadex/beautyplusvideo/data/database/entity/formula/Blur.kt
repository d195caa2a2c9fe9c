/*
 * Holds a formula's blur setting and resolves its cached file path.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import android.net.Uri

import androidx.annotation.Keep

import com.nordadex.beautyplusvideo.utils.PathUtils

@Keep
data class Blur(
    val url: String?,
    val type: Int,
    val assetRelativePath: String?
) {
    /**
     * A null url yields null; otherwise the URL's last segment goes to getCommonCachePath with
     * blur.
     */
    fun getPath(): String?{
        return url?.let {
            PathUtils.getCommonCachePath("blur", Uri.parse(it).lastPathSegment)
        }
    }
}
