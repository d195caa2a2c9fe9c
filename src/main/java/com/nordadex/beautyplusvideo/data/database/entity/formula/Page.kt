/*
 * Page carries one page of formula data, such as its assets, texts, stickers, music and timing,
 * plus two runtime-only fields. buildClip reads frameType and duration to make a composite clip
 * and stores it in clip. This means frameType must be set before the call, and changing it
 * afterwards does not resize a clip already built.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

import com.nordadex.konnect.logger.Logger
import com.renvozo.library.mtmediakit.model.clip.MTCompositeClip
import com.nordadex.beautyplusvideo.garsario.RotateType

@Keep
data class Page(
    val assetId: String?,
    val background: Background?,
    val coverName: String?,
    val customStickers: MutableList<CustomSticker>?,
    val duration: Int,
    val enableFunctionTemplate: Boolean,
    val giphys: List<Giphy>?,
    val graphics: List<Graphic>?,
    val hasPlayed: Boolean,
    val index: Int,
    val isPlacementTop: Boolean,
    val isPreset: Boolean,
    val logos: List<Logo>?,
    val music: Music?,
    val placement: List<Placement>?,
    val stickers: MutableList<Sticker>?,
    val templateThemeId: String?,
    val texts: MutableList<Text>?,
    val volume: Int,
) {

    /**
     * Marked transient so it stays out of the persisted page data; it is null until buildClip
     * runs.
     */
    @Transient
    var clip: MTCompositeClip? = null

    /**
     * Stays F_9V16 unless set; it is only read when buildClip runs.
     */
    @Transient
    var frameType: FrameType = FrameType.F_9V16

    /** Builds a blank composite clip sized to the current frame type and lasting the page's duration. */
    fun buildClip(): MTCompositeClip {
        Logger.log("studio_tag") { "pageDuration = $duration" }
        val compositeClip = MTCompositeClip()
        compositeClip.width = this.frameType.width
        compositeClip.height = this.frameType.height
        // Rotation zero and both flips off give an untransformed orientation.
        compositeClip.fileRotation = RotateType.ROTATE_0.rawValue
        compositeClip.mvRotation = RotateType.ROTATE_0.rawValue.toFloat()
        compositeClip.isHorizontalFlipped = false
        compositeClip.isVerticalFlipped = false
        compositeClip.startTime = 0L
        // endTime and fileDuration both equal duration, so a duration of 3000 spans 0 to 3000.
        compositeClip.endTime = this.duration.toLong()
        compositeClip.fileDuration = this.duration.toLong()
        compositeClip.centerX = 0.5f
        compositeClip.centerY = 0.5f
        // Each call replaces the stored clip with a new one.
        this.clip = compositeClip
        return compositeClip
    }
}
