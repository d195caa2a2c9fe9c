package com.nordadex.beautyplusvideo.business.editor

import android.graphics.PointF
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.e1_2
import androidx.compose.ui.draw.f
import app.ar.effect.PlacementEffect
import app.ar.effect.StickerEffect
import com.renvozo.library.mtmediakit.model.clip.MTCompositeClip
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.Animation
import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.Page
import com.nordadex.beautyplusvideo.data.database.entity.formula.Sticker
import com.nordadex.beautyplusvideo.data.repository.template.MaterialAnimationRepository
import com.nordadex.beautyplusvideo.data.repository.template.StickerRepository

class VideoStudioStateHolder(
    private val stickerRepository: StickerRepository,
    private val animationRepository: MaterialAnimationRepository
) : BasicStateHolder() {

    //  Page 相关内容的设置
    private suspend fun applyPageAllPlaceHolderEffect(
        page: Page,
    ) {
        // Hide every existing border first, so borders from a previously shown page don't linger;
        // a page with no placements is left with none.
        getGarsaRioHelper().hideEffectsByTag("placeholder_border_tag")
        for (placement in page.placement ?: return) {
            // Placements without an effect get neither border nor animation.
            val effect = placement.effect ?: continue
            applyPlaceHolderBoarder(effect,placement.borderId, placement.startPosition, placement.duration)
            val animation = (placement.openingAnimation)
            if (animation != null) {
                applyPlaceHolderAnimation(
                    effect,
                    animationId = animation.mId,
                    startTime = animation.start,
                    duration  = animation.duration
                )
            }
        }
    }


    private suspend fun applyPageAllStickerEffect(
        page: Page,
        compositeClip: MTCompositeClip
    ) {
        getGarsaRioHelper().hideEffectsByTag("sticker_tag")
        for (sticker in page.stickers ?: return) {
            applySticker(sticker,compositeClip)
        }
    }

    private suspend fun applyPageAllTextEffect(
        page: Page
    ) {
        getGarsaRioHelper().hideEffectsByTag("text_tag")
        for (text in page.texts ?: return) {

            // A page that has texts must also have a clip, or this throws.
            applyTextEffect(compositeId = page.clip!!.specialId, text)
        }
    }

    private suspend fun applyPlaceHolderAnimation(
        placeholderEffect: PlacementEffect,
        animationId: String,
        startTime: Long,
        duration: Long
    ) {
        f.f().d("studio_tag") { "animationId:$animationId" }

        val animationEntity = animationRepository.getAnimation(animationId)
        // An unknown animation id is skipped without error.
        if (animationEntity != null) {
            f.f().d("studio_tag") { "material:$animationEntity" }
            getGarsaRioHelper().applyPlaceHolderAnimation(placeholderEffect,e1_2.b(animationEntity), startTime, duration)
        }


    }

    private suspend fun applySticker(sticker: Sticker, compositeClip: MTCompositeClip): Pair<Int,StickerEffect>? {
        var animationEntity: MaterialAnimationEntity? = null
        var animation: Animation? = null
        sticker.openingAnimation?.let { openingAnimation ->
            f.f().d("studio_tag") { "openingAnimation:$openingAnimation" }
            // The timing in animation is kept only when the entity resolves, so an unknown id
            // yields no animation and zero start and duration.
            animationEntity = animationRepository.getAnimation(openingAnimation.mId)
            if (animationEntity != null) {
                f.f().d("studio_tag") { "animationEntity:$animationEntity" }
                animation = openingAnimation
            }
        }
        f.f().d("studio_tag") { sticker.toString() }
        val pair = sticker.stickerInfoEntity ?: stickerRepository.getStickerInfoEntity(sticker.mId)
        if (pair != null) {
            f.f().d("studio_tag") { "pair:$pair" }
            val effect = getGarsaRioHelper().applySticker(
                compositeClip.getSpecialId(),
                b2_2.g(pair),
                sticker.start,
                sticker.duration,
                PointF(sticker.centerX, sticker.centerY),
                PointF(sticker.scale, sticker.scale),
                sticker.rotate,
                sticker.layerIndex,
                animationEntity?.let { e1_2.b(it) },
                animation?.start ?: 0L,
                animation?.duration ?: 0L
            )
            // Stores null when the helper returns null, clearing any earlier effect.
            sticker.effect = effect?.second
            sticker.stickerInfoEntity = pair
            return effect
        }
        // With no info entity the sticker is left unchanged and nothing is applied.
        return null
    }


}
