/*
 * Holds one sticker's placement, timing, animations and pack references, plus runtime links to its
 * loaded effect, whose track id is copied into effectID.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep
import app.ar.effect.StickerEffect
import com.nordadex.beautyplusvideo.utils.replaceVC2BV

@Keep
data class Sticker(
    // 素材的id
    val assetId: String? = null,
    var centerX: Float = 0f,
    var centerY: Float = 0f,
    val configPath: String? = null,
    val duration: Int = 0,
    var effectID: Int? = null,
    val end: Int = 0,
    val id: String? = null,
    var isPreset: Boolean = false,
    var layerIndex: Int = 0,
    val openingAnimation: Animation? = null,
    val endingAnimation: Animation? = null,
    val loopingAnimation: Animation? = null,
    val groupAnimation: Animation? = null,
    val packId: String? = null,
    var rotate: Float = 0f,// 角度
    var scale: Float = 1f,// 缩放
    val start: Int = 0,
    val stickerType: Int = 0,
    val flip: Boolean = false,
    val fontSize: List<Int>? = ArrayList()
) {
    /**
     * Recomputed on every read: null when id is null, otherwise id passed through replaceVC2BV.
     */
    val mId: String?
        get() = id?.replaceVC2BV()


    /**
     * The backing field is JVM-transient, so serializers that honor that modifier skip it.
     */
    @Transient
    var lastEffectId: Int? = null

    @Transient
    var stickerInfoEntity: StickerPackTagEntity.StickerInfoEntity? = null

    @Transient
    var effect: StickerEffect? = null
        set(value) {
            field = value
            // Assigning null also resets effectID to null, keeping it in step with effect.
            effectID = value?.trackId
        }
}
