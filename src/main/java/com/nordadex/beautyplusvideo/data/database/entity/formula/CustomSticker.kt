/*
 * Holds a sticker's placement, timing, animations and asset sources, and ties it to a live
 * StickerEffect. Assigning effect keeps effectID equal to that effect's trackId, and getPath maps
 * the url to a cached file.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import android.net.Uri
import android.util.SizeF
import androidx.annotation.Keep
import app.ar.effect.StickerEffect
import com.nordadex.beautyplusvideo.utils.PathUtils

@Keep
data class CustomSticker(
    val assetRelativePath: String?, //asset里面的路径
    var centerX: Float,
    var centerY: Float,
    val configPath: String?,
    val duration: Int,
    val end: Int,
    val id: String?,
    val imageType: Int,
    val isPreset: Boolean,
    var layerIndex: Int,
    val openingAnimation: Animation?,
    val endingAnimation: Animation?,
    val loopingAnimation: Animation?,
    val groupAnimation: Animation?,
    var rotate: Float,
    var scale: Float,
    val size: List<Float>?,
    val start: Int,
    val thumbImage: String?,
    val url: String?,

    val flip: Boolean,


    var effectID: Int?,
    ) {
    fun formatSize(): SizeF? {
        // Only a two-element list yields a size, so [120f, 80f] becomes SizeF(120, 80), while null
        // or any other length gives null.
        return size?.takeIf { it.size == 2 }?.let {
            SizeF(it[0], it[1])
        }
    }

    @Transient
    var lastEffectId: Int? = null

    @Transient
    var effect: StickerEffect? = null
        set(value) {
            field = value
            // Setting null also clears effectID.
            effectID = value?.trackId
        }

    fun getPath(): String? {
        // A null url returns null without building a cache path.
        return url?.let {
            PathUtils.getCommonCachePath("customSticker",
                Uri.parse(it).lastPathSegment)
        }
    }


}
