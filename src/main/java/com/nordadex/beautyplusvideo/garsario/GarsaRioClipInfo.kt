/*
 * Holds one timeline clip's editing state (source, trim, speed, play mode, rotation, flips) and
 * turns it into a media-kit clip. bindMediaClip reads the source's size and duration, picks a
 * video or photo clip, and fits it to the output size with a center-crop matrix. It applies the
 * flips, rotation and the speed-scaled trim range, then caches the result in mediaClip and
 * mediaPropertyInfo. startTime and endTime are separate from that trim range and only feed
 * getDuration.
 */
package com.nordadex.beautyplusvideo.garsario

import com.renvozo.library.mtmediakit.model.MusicValue
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.nordadex.beautyplusvideo.utils.MatrixUtils
import java.io.Serializable

open class GarsaRioClipInfo(
    var index: Int,
    var mediaInfo: MediaSource?,
    var mediaStartTime: Long,
    var maxDuration: Long = 0L,
    var startTime: Long,
    var endTime: Long,
    var speed: Float = 1.0f,
    var playMode: PlayMode = PlayMode.NORMAL,
    var rotate: RotateType = RotateType.ROTATE_0,
    var horizontalFlip: Boolean = false,
    var verticalFlip: Boolean = false,

    var mediaPropertyInfo: MediaPropertyInfo? = null,

    var mediaClip: MTMediaClip? = null
) : Cloneable, Serializable {
    suspend fun bindMediaClip(
        outputWidth: Int,
        outputHeight: Int
    ): MTMediaClip? {
        // With no source, nothing is rebuilt and any previously bound clip is returned unchanged.
        val mediaSource = mediaInfo ?: return mediaClip
        val clip: MTSpeedMediaClip
        // Videos get an MTVideoClip whose oriMusic is set to MusicValue(0f); every other media
        // type becomes an MTPhotoClip.
        if (mediaSource.mediaType == MediaType.VIDEO) {
            clip = MTVideoClip().apply {
                oriMusic = MusicValue(0f)
            }
        } else {
            clip = MTPhotoClip();
        }
        when(playMode) {
            PlayMode.REVERSE -> mediaSource.release()
            else -> {}
        }

        clip.path = mediaSource.getPath()
        val mediaPropertyInfo = MediaPropertyInfo.readMediaPropertyInfo(mediaSource)
        var mediaWidth = mediaPropertyInfo.realWidth
        var mediaHeight = mediaPropertyInfo.realHeight
        var duration = mediaPropertyInfo.duration
        // A still image with no duration gets 3000 so its clip has a non-empty length.
        if (mediaSource.mediaType != MediaType.VIDEO && duration == 0L) {
            duration = 3000L
        }
        this.mediaPropertyInfo = mediaPropertyInfo

        // The center-crop matrix scales the media to cover outputWidth by outputHeight; only its
        // scale factors are copied onto the clip.
        val matrixBox = MatrixBox()
        //这里目前使用centerCrop模式绘制
        MatrixUtils.generateCenterCropMatrix(
            outputWidth,
            outputHeight,
            mediaWidth,
            mediaHeight,
            matrixBox.matrix
        )
        matrixBox.updateMatrixFloat()
        clip.scaleX = matrixBox.scaleX
        clip.scaleY = matrixBox.scaleY
        clip.width = mediaWidth
        clip.height = mediaHeight
        // File rotation is fixed at 0 and the user's rotation goes into mvRotation instead.
        clip.fileRotation = RotateType.ROTATE_0.rawValue
        clip.isHorizontalFlipped = horizontalFlip
        clip.isVerticalFlipped = verticalFlip
        clip.mvRotation = rotate.rawValue.toFloat()


        val fStartTime = this.mediaStartTime
        // With maxDuration 0 the end is just duration. Example: mediaStartTime 1000, maxDuration
        // 2000, speed 2.0 gives clip start 2000 and end 6000.
        val fEndTime =
            if (maxDuration > 0) (this.mediaStartTime + this.maxDuration) else (duration - this.mediaStartTime + this.mediaStartTime);
        clip.startTime = (fStartTime * speed).toLong()
        clip.endTime = (fEndTime * speed).toLong()
        clip.speed = speed

        clip.fileDuration = duration
        // Cached so later calls with a null source still return this clip.
        this.mediaClip = MTMediaClip(clip)
        return this.mediaClip
    }

    /**
     * Clamped to at least 1, so startTime 500 and endTime 500 give 1.
     */
    fun getDuration() = (this.endTime - this.startTime).coerceAtLeast(1L)

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
