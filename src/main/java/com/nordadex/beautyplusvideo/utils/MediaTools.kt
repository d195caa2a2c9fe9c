/*
 * Reads byte size, dimensions, duration and sample frames from media URIs. getMediaMessage uses
 * length for the size, then BitmapUtils for images or a MediaMetadataRetriever for everything
 * else. Each retriever is released in a finally block whether the read succeeds or throws. Video
 * sizes are reported as displayed: a rotation of 90 or 270 swaps width and height.
 */
package com.nordadex.beautyplusvideo.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import java.io.File

object MediaTools {

    /**
     * media message
     */
    data class MediaMessage(
        val fileSize: Long = 0L, // fileSize，bytes
        val width: Int = 0, // image,video width
        val height: Int = 0, // image,video height
        val duration: Long = 0L // duration，ms
    )

    suspend fun getMediaMessage(context: Context, uri: Uri, mediaType: MediaType): MediaMessage {
        val size = length(context, uri)

        /**
         * A null result from BitmapUtils.getBitmapSize gives 0 for both sides; every other
         * MediaType takes the retriever branch.
         */
        if (mediaType == MediaType.IMAGE) {
            val imageSize = BitmapUtils.getBitmapSize(uri)
            return MediaMessage(
                fileSize = size,
                width = imageSize?.x ?: 0,
                height = imageSize?.y ?: 0
            )
        } else {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                // Metadata comes back as strings: a missing key becomes 0, while a non-numeric
                // value throws from toLong or toInt.
                val duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                val videoRotation =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
                val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                // For example, a 1920x1080 stream tagged with rotation 90 is reported as width
                // 1080, height 1920.
                if (videoRotation == 90 || videoRotation == 270) {
                    return MediaMessage(
                        fileSize = size,
                        width = height,
                        height = width,
                        duration = duration
                    )
                } else {
                    return MediaMessage(
                        fileSize = size,
                        width = width,
                        height = height,
                        duration = duration
                    )
                }
            } finally {
                retriever.release()
            }
        }
    }

    /**
     * Errors from setDataSource are not caught here and reach the caller once the retriever is
     * released.
     */
    suspend fun getDuration(context: Context, uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        } finally {
            retriever.release()
        }
    }

    fun getVideoResolution(context: Context, uri: Uri): Pair<Int, Int> {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            val videoRotation =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            return if (videoRotation == 90 || videoRotation == 270) {
                Pair(height, width)
            } else {
                Pair(width, height)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return Pair(0,0)
    }

    /**
     * File URIs are measured directly and content URIs through the file path in the DATA column;
     * other schemes, an empty cursor or a null cursor give 0.
     */
    fun length(context: Context, uri: Uri): Long {
        // check file protocol
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> File(uri.path!!).length()
            ContentResolver.SCHEME_CONTENT -> {
                val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
                var size: Long = 0
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        size = File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))).length()
                    }
                }catch (e: Exception) {
                    if(cursor?.isClosed == true) {
                        return size
                    }
                }finally {
                    if (cursor?.isClosed == false) {
                        cursor?.close()
                    }
                }
                size
            }
            else -> 0
        }
    }

    /**
     * Grabs the frame at [ratio] of the video's length and the frames one interval before and after it.
     * @param ratio 0-1
     */
    fun getThreeFrameAtVideo(context: Context, uri: Uri, ratio: Float): List<Bitmap?> {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)

            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            // getFrameAtTime takes microseconds, while the duration is in milliseconds.
            val durationUs = duration * 1000
            // Before Android P the frame count is estimated at 24 per whole second: 5500 ms gives
            // 5500 / 1000 * 24 = 120, because the division truncates.
            val frameCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.toInt() ?: 0
            } else {
                ((duration / 1000 * 24).toInt())
            }

            // With 5,000,000 us and 120 frames the interval is 5,000,000 / 119 = 42016 us; a
            // single-frame video uses 0, so all three times match.
            val intervalTimeUs = if (frameCount == 1) 0L else durationUs / (frameCount - 1)
            val targetTimeUs = (durationUs * ratio).toLong()
            val bitmaps = arrayListOf<Bitmap?>()

            // The list order is target, then before, then after; an entry is null when no frame is
            // found.
            bitmaps.add(retriever.getFrameAtTime(targetTimeUs))
            bitmaps.add(retriever.getFrameAtTime(targetTimeUs - intervalTimeUs))
            bitmaps.add(retriever.getFrameAtTime(targetTimeUs + intervalTimeUs))

            return bitmaps
        } finally {
            retriever.release()
        }
    }
}
