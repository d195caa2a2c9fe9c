/*
 * Describes one background of a formula as a preset asset, solid color or texture, with Gaussian
 * blur level and blur settings; the runtime BackgroundEffect and last effect id are JVM-transient
 * fields that sit beside this data.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep
import app.ar.effect.BackgroundEffect
import com.nordadex.beautyplusvideo.utils.replaceVC2BV

@Keep
data class Background(
    val assetId: String?,//预设背景id
    val color: String?,//纯色
    val configPath: String?,
    var effectID: Int?,//effect id
    val gaussianBlurLevel: Int,
    val isPreset: Boolean,//是否内置预设背景
    val placementIndex: Int,
    val textureId: String?,
    val type: Int,
    val blur: Blur?//背景模糊
) {
    @Transient
    var effect: BackgroundEffect? = null

    @Transient
    var lastEffectId: Int? = null

    /**
     * Null when textureId is null; otherwise textureId after replaceVC2BV.
     */
    val mId: String?
        get() = textureId?.let {
            it.replaceVC2BV()
        }
}
