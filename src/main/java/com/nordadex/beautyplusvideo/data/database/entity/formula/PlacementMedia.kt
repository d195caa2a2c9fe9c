/*
 * PlacementMedia holds one media slot's stored settings and turns the media attached to it into a
 * picture-in-picture effect. A caller sets media first, then calls buildEffect. buildEffect reads
 * the media's real size and picks a video clip, a photo clip or a placeholder photo clip. It sizes
 * that clip against the placement, wraps it in a PipEffect tied to the given placeholder effect,
 * and caches the clip and the effect in transient fields.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep
import app.ar.effect.PlacementEffect
import app.matte.PipEffect
import com.renvozo.library.mtmediakit.model.MusicValue
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.garsario.MatrixBox
import com.nordadex.beautyplusvideo.garsario.GarsaRioTouchEvent
import com.nordadex.beautyplusvideo.garsario.MediaPropertyInfo
import com.nordadex.beautyplusvideo.garsario.RotateType
import com.nordadex.beautyplusvideo.utils.MatrixUtils
import com.nordadex.beautyplusvideo.utils.PathUtils

@Keep
data class PlacementMedia(
    val alpha: Double = 1.0,
    val angle: Float = 0f,
    val animationEffectID: Int = 0,
    val animationType: Int = 0,
    val antiShakeMode: Int = 0,
    val assetRelativePath: String? = null,
    val beauty: Beauty? = null,
    val beautyBody: BeautyBody? = null,
    val cameraPosition: Int = 0,
    var centerX: Float? = null,
    var centerY: Float? = null,
    val duration: Int = 0,
    val effectID: Int = 0,
    val endTime: Int = 0,
    val facialReshape: FacialReshape? = null,
    val filter: Filter? = null,
    val fadeInFilter: Filter? = null,
    val fadeOutFilter: Filter? = null,
    val filterAdjust: Adjust? = null,
    val firstFramePath: String? = null,
    val flip: Int = 0,
    val imageUsedBackgrounds: List<ImageUsedBackground>? = null,
    val isFeatureTemplateMedia: Boolean = false,
    val isUsedEnhance: Boolean = false,
    val isUsedRemoveWatermark: Boolean = false,
    val isUsedThreeDimensional: Boolean = false,
    val layer: Layer? = null,
    val localIdentifier: String? = null,
    val makeup: Makeup? = null,
    val origin: Int = 0,
    val originalDuration: Int = 0,
    val originalImagePath: String? = null,
    var scaleX: Float? = null,
    var scaleY: Float? = null,
    val source: Int = 2,
    val speed: Float = 1f,
    val startPosition: Int = 0,
    val startTime: Int = 0,
    val type: Int = 0,
    val volume: Float = 0f,
    val width: Float = 0f,
    val height: Float = 0f,
    val isReversed: Boolean = false,
    var rotate: Float? = null,
    var isDefaultMedia: Boolean = true
) {
    // Set by the caller before buildEffect, which clears it to null when the media reports a
    // non-positive width or height.
    @Transient
    var media: MediaItem? = null

    // Only assigned when the media has a usable size, so otherwise it keeps whatever value it had
    // before.
    @Transient
    var mediaPropertyInfo: MediaPropertyInfo? = null

    @Transient
    var pipEffect: PipEffect? = null

    @Transient
    var speedMediaClip: MTSpeedMediaClip? = null

    // Suspends while reading media properties; the effect's clip always runs from 0 to the
    // placement's duration at speed 1.
    suspend fun buildEffect(placement: Placement, placeHolderEffect: PlacementEffect): PipEffect {
        // Cleared first, because buildDefaultSpeedMediaClip sets it back to true; afterwards it
        // shows whether the placeholder was used.
        isDefaultMedia = false
        val duration = placement.duration

        val mtSpeedMediaClip: MTSpeedMediaClip
        // size used when there is no valid media
        var mediaClipWidth = 813
        // These fallback dimensions stay in effect when there is no media or its size can't be
        // read.
        var mediaClipHeight = 1454
        // Only the video branch replaces this with the file's own duration, so photos and the
        // placeholder report the placement length.
        var fileDuration = duration.toLong()

        val currentMedia = media
        if (currentMedia != null) {
            val mediaProface = MediaPropertyInfo.readMediaPropertyInfo(currentMedia)
            val width = mediaProface.realWidth
            val height = mediaProface.realHeight

            // A zero or negative size counts as unreadable, so the media is dropped and the
            // placeholder clip is built instead.
            if (width > 0 && height > 0) {
                mediaPropertyInfo = mediaProface
                mediaClipWidth = width
                mediaClipHeight = height
                mtSpeedMediaClip = if (media is MediaItem.Video) {
                    fileDuration = mediaProface.duration
                    val videoClip = MTVideoClip()
                    // Gives the video clip's original audio a MusicValue of 0.
                    videoClip.oriMusic = MusicValue(0.0f)
                    videoClip
                } else {
                    MTPhotoClip()
                }
                mtSpeedMediaClip.path = media!!.path
            } else {
                media = null
                mtSpeedMediaClip = buildDefaultSpeedMediaClip()
            }
        } else {
            mtSpeedMediaClip = buildDefaultSpeedMediaClip()
        }

        val matrixBox = MatrixBox()
        // The matrix maps the media size onto the placement's width and height; scaleX and scaleY
        // are read from the box only after updateMatrixFloat.
        MatrixUtils.generateCenterCropMatrix(
            placement.width.toInt(),
            placement.height.toInt(),
            mediaClipWidth,
            mediaClipHeight,
            matrixBox.matrix
        )
        matrixBox.updateMatrixFloat()
        mtSpeedMediaClip.scaleX = matrixBox.scaleX
        mtSpeedMediaClip.scaleY = matrixBox.scaleY
        mtSpeedMediaClip.width = mediaClipWidth
        mtSpeedMediaClip.height = mediaClipHeight

        // Rotation and flips on the clip are always reset, so the stored angle and flip fields are
        // not used here.
        val rotateType = RotateType.ROTATE_0
        mtSpeedMediaClip.fileRotation = rotateType.rawValue
        mtSpeedMediaClip.mvRotation = rotateType.rawValue.toFloat()
        mtSpeedMediaClip.isHorizontalFlipped = false
        mtSpeedMediaClip.isVerticalFlipped = false
        mtSpeedMediaClip.startTime = 0L
        mtSpeedMediaClip.endTime = duration.toLong()
        mtSpeedMediaClip.fileDuration = fileDuration
        mtSpeedMediaClip.speed = 1.0f
        speedMediaClip = mtSpeedMediaClip

        val effect = PipEffect.create(mtSpeedMediaClip, 0)
        rotate?.let {
            effect.setRotateAngle(it)
        }
        // Only scaleX is read, and it is applied to both axes of the keyframe scale.
        scaleX?.let {
            effect.setKeyframeScale(it, it)
        }
        val rangeConfig = effect.rangeConfig
        // Ties the effect's range to the placeholder effect that was passed in.
        rangeConfig.configBindPlaceHolder(placeHolderEffect)

        // The refresh comes after the new flag is set.
        effect.setTouchFlag(GarsaRioTouchEvent.PIP.text)
        effect.refreshTouchEventFlag()

        pipEffect = effect
        return effect
    }

    // Marks the slot as default media and returns a photo clip that points at the work placeholder
    // path.
    private fun buildDefaultSpeedMediaClip(): MTSpeedMediaClip {
        // work place holder
        isDefaultMedia = true
        val final = MTPhotoClip()
        final.path = PathUtils.getWorkPlaceholderPath(false)
        return final
    }
}
