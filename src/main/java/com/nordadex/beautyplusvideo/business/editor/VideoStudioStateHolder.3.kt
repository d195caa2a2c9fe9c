package com.nordadex.beautyplusvideo.business.editor

import android.graphics.PointF
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.e1_2
import androidx.compose.ui.draw.f
import app.ar.effect.PlacementEffect
import app.ar.effect.StickerEffect
import com.renvozo.library.mtmediakit.model.clip.MTCompositeClip
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.CustomSticker
import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.Page
import com.nordadex.beautyplusvideo.data.database.entity.formula.Sticker
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.data.repository.template.BackgroundRepository
import com.nordadex.beautyplusvideo.data.repository.template.FrameRepository
import com.nordadex.beautyplusvideo.data.repository.template.MaterialAnimationRepository
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.utils.PathUtils
import kotlin.random.Random

/**
 * Holds the studio editing steps that place stickers, backgrounds and frames on a page through
 * garsaRioHelper, sizing them from garsaRioConfig's output size.
 */
class VideoStudioStateHolder : BasicStateHolder() {

    private lateinit var frameRepository: FrameRepository
    private lateinit var animationRepository: MaterialAnimationRepository
    private lateinit var backgroundRepository: BackgroundRepository
    var garsaRioConfig: GarsaRioConfig? = null

    // ********************************** 素材编辑 **********************************
    private fun addSticker(
        stickerInfoEntity: StickerPackTagEntity.StickerInfoEntity,
        page: Page
    ): Sticker? {
        // A sticker is attached to the page clip's specialId, so without a clip nothing is added
        // and null is returned.
        if (page.clip == null) {
            return null
        }
        var stickers = page.stickers
        if (stickers == null) {
            stickers = ArrayList()
        }
        var layerIndex = 0
        for (t in stickers) {
            if (t.layerIndex > layerIndex) {
                layerIndex = t.layerIndex + 1
            }
        }

        // 根据尺寸和比例随机生成坐标
        var centerX = 0
        var centerY = 0
        // The center is drawn from the middle half of each axis. With outputWidth 1080, min is 270
        // and max is 810, and nextInt excludes max, so centerX lies in 270..809. Without a config
        // or size, the center stays at 0.
        if ((garsaRioConfig?.outputWidth ?: 0) > 0) {
            val min = (garsaRioConfig?.outputWidth ?: 0) / 4
            val max = (garsaRioConfig?.outputWidth ?: 0) / 4 * 3
            centerX = Random.nextInt(min, max)
        }
        if ((garsaRioConfig?.outputHeight ?: 0) > 0) {
            val min = (garsaRioConfig?.outputHeight ?: 0) / 4
            val max = (garsaRioConfig?.outputHeight ?: 0) / 4 * 3
            centerY = Random.nextInt(min, max)
        }
        val sticker = Sticker(
            centerX = centerX.toFloat(),
            centerY = centerY.toFloat(),
            start = 0,
            duration = page.duration,
            layerIndex = garsaRioHelper.getMaxLayerIndex() + 1,
            mId = stickerInfoEntity.mId
        )

        val pair = garsaRioHelper.applySticker(
            specialId = page.clip!!.specialId,
            b2_2.g(stickerInfoEntity),
            startTimeMs = sticker.start,
            durationMs = sticker.duration,
            centerPoint = PointF(sticker.centerX, sticker.centerY),
            sticker.scale.run { PointF(this, this) },
            sticker.rotate,
            sticker.layerIndex,
            null,
            0L,
            0L
        )
        // The sticker is kept only when the effect was created; it is then enabled, linked back to
        // the sticker and appended to the list.
        if (pair != null) {
            pair.second.setEffectEnabled(true)
            sticker.effect = pair.second
            sticker.stickerInfoEntity = stickerInfoEntity
            stickers.add(sticker)
            return sticker
        } else {
            return null
        }
    }

    private suspend fun applyCompositeBg(page: Page, compositeClip: MTCompositeClip) {
        // Earlier background effects are hidden before the null check, so a page without a
        // background also ends up with none shown.
        garsaRioHelper.hideEffectsByTag("background_tag")
        val background = page.background ?: return
        val color = background.color
        val bgEntity = background.run {
            f.f().b("studio_tag") { "applyCompositeBg $mId" }
            backgroundRepository.getBackground(mId)
        }.also {
            f.f().b("studio_tag") { "applyCompositeBg $it" }
        }

        val pair = garsaRioHelper.applyBackground(
            compositeClip,
            color,
            bgEntity?.run {
                PathUtils.getCommonCachePath(
                    "group_background",
                    getFileName(this, false),
                    false
                )
            },
            "background_tag"
        )

        // This stays null when applyBackground gives no pair.
        background.effectID = pair?.first
    }

    private suspend fun applyCustomSticker(
        customSticker: CustomSticker,
        compositeClip: MTCompositeClip
    ): Pair<Int, StickerEffect>? {
        var animationEntity: MaterialAnimationEntity? = null
        var animation = customSticker.openingAnimation
        if (animation != null) {
            animationEntity = animation.run {
                f.f().b("studio_tag") { "applyCustomSticker $mId" }
                animationRepository.getAnimation(mId)
            }.also {
                if (it != null) {
                    f.f().b("studio_tag") { "applyCustomSticker $it" }
                }
            }
            // Dropping the animation when its entity is not found makes the start and duration
            // below fall back to 0L, matching the null animation path.
            if (animationEntity == null) {
                animation = null
            }
        }
        f.f().b("studio_tag") { "applyCustomSticker $customSticker" }
        // 应用素材
        val pair = garsaRioHelper.applyCustomSticker(
            specialId = compositeClip.specialId,
            size = customSticker.formatSize(),
            path = customSticker.path,
            startTimeMs = customSticker.start,
            durationMs = customSticker.duration,
            centerPoint = PointF(
                customSticker.centerX * (garsaRioConfig?.outputWidth ?: 0),
                customSticker.centerY * (garsaRioConfig?.outputHeight ?: 0)
            ),
            PointF(customSticker.scale, customSticker.scale),
            rotate = customSticker.rotate,
            layerIndex = customSticker.layerIndex,
            openingStickerAnimationPath = animationEntity?.run {
                e1_2.b(this)
            },
            openingStickerAnimationStartTime = animation?.start ?: 0L,
            openingStickerAnimationDuration = animation?.duration ?: 0L
        )
        // The effect is stored only on success; otherwise customSticker keeps its previous effect.
        pair?.let {
            customSticker.effect = pair.second
        }
        return pair
    }

    private suspend fun applyPlaceHolderBoarder(
        placeholderEffect: PlacementEffect,
        borderId: String,
        startTime: Long,
        duration: Long
    ) {
        f.f().b("studio_tag") { "applyPlaceHolderBoarder $borderId" }

        val frame = frameRepository.getFrameEntity(borderId)

        // When no frame entity exists for borderId, no border is applied.
        frame?.let {
            f.f().b("studio_tag") { "applyPlaceHolderBoarder $it" }
            garsaRioHelper.applyPlaceHolderBorder(
                placeHolderEffect = placeholderEffect,
                assetPath = PathUtils.getCommonCachePath(
                    "group_frame",
                    getFileName(frame, false),
                    false
                ),
                startTime,
                duration
            )
        }
    }
}
