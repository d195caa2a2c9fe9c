/*
 * A Gson-mapped description of one layer in a composite effect, holding its geometry, timing,
 * border and animation settings. buildEffect turns it into a placeholder AR effect bound to a
 * given composite clip and keeps that effect in the transient effect field. The borderId property
 * exposes the serialized borderId after replaceVC2BV.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import android.graphics.Color
import androidx.annotation.Keep
import app.ar.effect.PlacementEffect
import com.google.gson.annotations.SerializedName
import com.nordadex.konnect.logger.Logger
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange
import com.renvozo.library.mtmediakit.model.clip.MTCompositeClip
import com.nordadex.beautyplusvideo.garsario.GarsaRioTouchEvent
import com.nordadex.beautyplusvideo.utils.replaceVC2BV

@Keep
data class Placement(
    val angle: Float,
    val animationEffectID: Int,
    val assetId: String?,
    val backgroundColor: Int,
    val borderColor: String?,
    val borderEffectID: Int,
    @SerializedName("borderId")
    val _borderId: String?,
    val borderOpacity: Float,
    val centerX: Float,
    val centerY: Float,
    val configPath: String?,
    val duration: Int,
    val effectID: Int,
    val height: Double,
    val id: String?,
    val isPreset: Boolean,
    // 组合特效中的层位置
    val layerIndex: Int,
    val featureTemplateMedia: PlacementMedia?,
    val openingAnimation: Animation?,
    val endingAnimation: Animation?,
    val loopingAnimation: Animation?,
    val groupAnimation: Animation?,
    val scaleX: Float,
    val scaleY: Float,
    val startPosition: Int,
    val width: Double,
    val medias: MutableList<PlacementMedia> = mutableListOf()
) {

    /**
     * Transient fields are skipped by Gson, so runtime effect state never enters or leaves the
     * JSON.
     */
    @Transient
    var effect: PlacementEffect? = null
    @Transient
    var lastEffectId: Int? = null
    val borderId: String?
        get() {
            // Converted on every read rather than cached, and a null serialized id stays null.
            return _borderId?.replaceVC2BV()
        }

    // 创建占位特效，并绑定到组合片段
    fun buildEffect(
        compositeClip: MTCompositeClip,
        tag: String = ""
    ): PlacementEffect {
        // Timing comes straight from startPosition and duration; centerX, centerY and angle are
        // only logged below, not applied.
        val subEffect =
            PlacementEffect.create(
                startPosition,
                duration
            )
        Logger.log("studio_tag") {
            "layer = ${this.layerIndex}, w = $width, h = $height, x = $centerX, y = $centerY, sx = ${subEffect.track.getScaleX()}, sy = ${subEffect.track.getScaleY()}, angle = $angle"
        }
        // Width and height are stored as Double and narrowed to Float here.
        subEffect.setSize(width.toFloat(), height.toFloat())
        subEffect.setScale(scaleX, scaleY)
        subEffect.setColor(Color.YELLOW)
        // Binding to the composite clip with composite action range makes the effect act on the
        // whole composite clip.
        subEffect.config.let { effectClip ->
            effectClip.configBindMediaClip(compositeClip)
                .configActionRange(MTAREffectActionRange.RANGE_COMPOSITE)
        }
        subEffect.setTouchFlag(GarsaRioTouchEvent.PLACEHOLDER.text)
        subEffect.bindTag = tag
        // Each call overwrites any earlier effect reference held by this placement.
        this.effect = subEffect
        return subEffect
    }
}
