package com.nordadex.beautyplusvideo.business.editor

import android.graphics.Bitmap
import android.graphics.PointF
import androidx.compose.runtime.c2_2
import androidx.compose.ui.node.h0_2
import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType
import com.renvozo.library.mtmediakit.model.MTBorder
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.Text
import com.nordadex.beautyplusvideo.data.repository.template.TextAnimationRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextFontRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextTemplateTagRepository
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.utils.PathUtils
import effect.TextEffect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.o0_2
import app.matte.TrackEffect

class VideoStudioStateHolder(
    val textFontRepository: TextFontRepository,
    private val textAnimationRepository: TextAnimationRepository,
    private val textTemplateRepository: TextTemplateTagRepository
) : BasicStateHolder() {
    var garsaRioConfig: GarsaRioConfig? = null

    private val _thumbnail = MutableStateFlow<Bitmap?>(null)
    private val _selectPlacement = MutableStateFlow<TrackEffect<*, *>?>(null)

    /**
     * Places the text on the composite and returns the pair from applyText, or null when applyText
     * fails; animations are applied only after a successful placement.
     */
    private suspend fun applyTextEffect(compositeId: String, data: Text): Pair<Int, TextEffect>? {
        val textTemplate = textTemplateRepository.getTextTemplate(data.id)
        // Fonts are resolved into each layer before applyText, so the layers it receives already
        // carry their fontEntity.
        data.textLayers?.forEach { layer ->
            layer.fontEntity = textFontRepository.getFont(layer.fontId)
        }
        val result = garsaRioHelper.applyText(
            compositeId,
            data.start,
            data.duration,
            pos = PointF(data.centerX, data.centerY),
            scale = PointF(data.scale, data.scale),
            rotate = data.rotate,
            backgroundImagePath = textTemplate?.let { PathUtils.getCommonCachePath("group_text", it.getFileName(false), false) },
            data.textLayers,
            data.layerIndex
        )
        // Assigned before the null check, so a failed apply leaves data.effect null instead of
        // keeping an older effect.
        data.effect = result?.second
        if (result == null) return null
        data.textLayers?.run {
            // Animations are read only from the first layer; the list must be non-empty here.
            val first = first()
            first.openingAnimation?.let { animation ->
                val textAnimation =
                    textAnimationRepository.getTextAnimation(animation.mId)
                // An animation id the repository cannot resolve is skipped and the text stays
                // without that animation.
                if (textAnimation != null) {
                    garsaRioHelper.setAnimationConfig(
                        result.first,
                        MTARAnimationPlace.PLACE_IN,
                        c2_2.e(textAnimation),
                        animation.start,
                        animation.duration
                    )
                }
            }
            first.endingAnimation?.let { animation ->
                val textAnimation =
                    textAnimationRepository.getTextAnimation(animation.mId)
                if (textAnimation != null) {
                    garsaRioHelper.setAnimationConfig(
                        result.first,
                        MTARAnimationPlace.PLACE_OUT,
                        c2_2.e(textAnimation),
                        animation.start,
                        animation.duration
                    )
                }
            }
            first.loopingAnimation?.let { animation ->
                val textAnimation =
                    textAnimationRepository.getTextAnimation(animation.mId)
                if (textAnimation != null) {
                    garsaRioHelper.setAnimationConfig(
                        result.first,
                        MTARAnimationPlace.PLACE_LOOP,
                        c2_2.e(textAnimation),
                        animation.start,
                        animation.duration
                    )
                }
            }
        }
        return result
    }

    private fun getEffectBorder(effect: TrackEffect<*, *>?): MTBorder? {
        // For PIP the border comes from the selected placement, not the passed effect; with
        // nothing selected it returns null.
        val trackEffect = if (effect?.effectType == MTMediaEffectType.PIP) {
            _selectPlacement.value ?: return null
        } else effect
        return garsaRioHelper.getEffectBorder(trackEffect)
    }

    suspend fun getPlayerCurrentThumbnail(): Unit? =
        h0_2.i(o0_2.b) {
            val config =
                garsaRioConfig ?: return@i null
            // Thumbnail is 160 px wide; the height keeps the output aspect ratio.
            val w = 160
            // Example: output 1080x1920 gives 1920 / 1080 * 160 = 284.4, truncated to 284.
            val h = (config.outputHeight.toFloat() / config.outputWidth * w).toInt()
            _thumbnail.value = garsaRioHelper.captureFrame(w, h)
            Unit
        }
}
