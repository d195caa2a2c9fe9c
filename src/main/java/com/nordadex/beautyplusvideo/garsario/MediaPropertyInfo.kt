/*
 * Reads the dimensions, rotation, duration and frame rate of a video or image on the IO dispatcher
 * and returns them as one immutable record. There are three entry points: one for a MediaItem, one
 * for a MediaSource and one for a bare path. Video metadata comes from
 * MVEditorTool.extractVideoClipInfo. Image metadata comes from BitmapUtils sizes and ExifUtils
 * orientation. Every entry point swaps the measured width and height when the orientation is a
 * quarter turn, so realWidth and realHeight describe the upright picture.
 */
package com.nordadex.beautyplusvideo.garsario

import android.net.Uri
import com.renvozo.library.mtmediakit.utils.MVEditorTool
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.ExifUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * width and height are the caller's stored size. realWidth and realHeight are the measured,
 * rotation-adjusted size.
 */
data class MediaPropertyInfo(
    val width: Int,
    val height: Int,
    val realWidth: Int,
    val realHeight: Int,
    val orientation: Int,
    val duration: Long,
    val frameRate: Int,
) {
    companion object {
        /**
         * When clip info is null, the item's own size is kept, and orientation, duration and
         * frameRate stay 0.
         */
        suspend fun readMediaPropertyInfo(media: MediaItem): MediaPropertyInfo {
            var realWidth = media.width
            var realHeight = media.height
            var orientation = 0
            var duration: Long = 0
            var frameRate = 0
            withContext(Dispatchers.IO) {
                if (media is MediaItem.Video) {
                    val info = MVEditorTool.extractVideoClipInfo(media.path)
                    info?.let {
                        realWidth = info.width
                        realHeight = info.height
                        orientation = info.videoRotation
                        duration = info.fileDuration
                        frameRate = info.frameRate.toInt()
                    }
                } else {
                    // The URI is tried first, then the path. If both return null, media.width and
                    // media.height are kept.
                    val sizeFromUri = BitmapUtils.getBitmapSize(media.uri)
                        ?: BitmapUtils.getBitmapSize(
                            media.path
                        )
                    sizeFromUri?.let {
                        realWidth = sizeFromUri.x
                        realHeight = sizeFromUri.y
                    }
                    orientation = ExifUtils.getExifOrientation(media.uri)
                }
                // The check treats orientation as degrees. For example, 1920x1080 at 90 or 270
                // becomes 1080x1920, while 0 or 180 keeps it.
                if (orientation % 180 == 90) {
                    // The receiver realHeight is read before also runs its block, so realWidth
                    // takes the old height and realHeight takes the old width.
                    realWidth = realHeight.also { realHeight = realWidth }
                }
            }
            return MediaPropertyInfo(
                media.width,
                media.height,
                realWidth,
                realHeight,
                orientation,
                duration,
                frameRate
            )
        }

        /**
         * Sizes here come only from the MediaSource. Only orientation, duration and frame rate are
         * read from the file, and images get 0 for duration and frame rate.
         */
        suspend fun readMediaPropertyInfo(mediaInfo: MediaSource): MediaPropertyInfo {
            var realWidth = mediaInfo.width
            var realHeight = mediaInfo.height
            // These are declared without values and assigned inside the block. This compiles
            // because withContext declares that its block runs exactly once.
            var frameRate: Int
            var duration: Long
            var orientation: Int
            withContext(Dispatchers.IO) {
                if (mediaInfo.mediaType == MediaType.VIDEO) {
                    val info = MVEditorTool.extractVideoClipInfo(mediaInfo.getPath())
                    frameRate = info?.frameRate?.toInt() ?: 0
                    duration = info?.fileDuration ?: 0
                    orientation = info?.videoRotation ?: 0
                } else {
                    frameRate = 0
                    duration = 0L
                    orientation = ExifUtils.getExifOrientation(mediaInfo.getUri())
                }

                if (orientation % 180 == 90) {
                    realWidth = realHeight.also {
                        realHeight = realWidth
                    }
                }
            }
            return MediaPropertyInfo(
                mediaInfo.width,
                mediaInfo.height,
                realWidth,
                realHeight,
                orientation,
                duration,
                frameRate
            )
        }

        /**
         * There is no stored size here, so everything starts at 0. An unreadable file yields a
         * record of zeros.
         */
        suspend fun readPropertyInfoFromPath(
            path: String,
            type: MediaType
        ): MediaPropertyInfo {
            var realWidth = 0
            var realHeight = 0
            var frameRate = 0
            var duration: Long = 0
            var orientation = 0
            withContext(Dispatchers.IO) {
                if (type == MediaType.VIDEO) {
                    val info = MVEditorTool.extractVideoClipInfo(path)
                    info?.let {
                        realWidth = info.width
                        realHeight = info.height
                        orientation = info.videoRotation
                        duration = info.fileDuration
                        frameRate = info.frameRate.toInt()
                    }
                } else {
                    val sizeFromUri = BitmapUtils.getBitmapSize(path)
                    sizeFromUri?.let {
                        realWidth = sizeFromUri.x
                        realHeight = sizeFromUri.y
                    }
                    // The EXIF orientation is read through a file URI built from the path.
                    orientation = ExifUtils.getExifOrientation(Uri.fromFile(File(path)))
                }
                if (orientation % 180 == 90) {
                    realWidth = realHeight.also { realHeight = realWidth }
                }
            }
            // The measured, post-swap size fills both the stored and the real size fields.
            return MediaPropertyInfo(
                realWidth,
                realHeight,
                realWidth,
                realHeight,
                orientation,
                duration,
                frameRate
            )
        }
    }
}
