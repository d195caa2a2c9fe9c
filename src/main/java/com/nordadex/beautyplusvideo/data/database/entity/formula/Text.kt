/*
 * Describes one text element: its position, timing, flip, layers and theme, plus a runtime link to
 * its AR text effect, whose track id is copied into effectID.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

import app.ar.effect.MTARTextEffect as TextEffect

import com.nordadex.beautyplusvideo.utils.replaceVC2BV

@Keep
data class Text(
    val assetId: String?,
    val categoryId: String?,
    var centerX: Float,
    var centerY: Float,
    val duration: Int,
    var effectID: Int? = null,
    val end: Int,
    val flip: Int,
    val id: String?,
    val isInitialized: Boolean,
    var isPreset: Boolean = false,//外部AR文字是否预设文字
    var layerIndex: Int,
    var rotate: Float,
    var scale: Float,
    val start: Int,
    val textLayers: MutableList<TextLayer>,
    val themeId: String?,
    var addByUser: Boolean = false
) {
    @Transient
    var effect: TextEffect? = null
        set(value) {
            // Assigning an effect stores its trackId in effectID, and assigning null sets effectID
            // to null, so the two stay in step.
            field = value
            effectID = value?.trackId
        }

    @Transient
    var lastEffectId: Int? = null


    /**
     * Computed on each read, this returns null when id is null and otherwise id passed through
     * replaceVC2BV.
     */
    val mId: String?
        get() = id?.replaceVC2BV()
}
