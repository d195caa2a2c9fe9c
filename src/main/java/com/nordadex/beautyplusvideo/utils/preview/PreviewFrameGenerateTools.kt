/*
 * Turns a video file into small square thumbnails at the requested millisecond times and hands
 * each one to a suspending callback, using a disk cache under a root folder so repeated requests
 * skip decoding. For each time, generatePreview first tries a cached image file. If there is none,
 * it grabs the frame, crops the centre square, scales it and saves it before reporting it. Frames
 * arrive in the order of the time list, and a time whose frame cannot be loaded, decoded or saved
 * is skipped. Any exception ends the whole run silently. getDuration reads the duration metadata
 * of the same kind of source.
 */
package com.nordadex.beautyplusvideo.utils.preview

import android.media.MediaMetadataRetriever
import com.nordadex.beautyplusvideo.garsario.FileMediaSource
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.uikit.getDp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

object PreviewFrameGenerateTools {
    /**
     * onLoadFrame runs on the IO dispatcher, once per delivered frame. The size falls back from
     * maxSize to previewSize and then to 40 dp.
     */
    suspend fun generatePreview(
        mediaInfo: FileMediaSource,
        times: ArrayList<Long>,
        onLoadFrame: suspend (PreviewFrame)->Unit,
        rootPath : String = PathUtils.getVideoStudioCacheRootPath(),
        previewSize: Int? = null,
        // The frame size as the trim screen names it.
        maxSize: Int? = previewSize,
    ) {
        withContext(Dispatchers.IO) {
            try {
                // Returns before any retriever is created.
                if (mediaInfo.mediaType != MediaType.VIDEO || times.isEmpty()) {
                    return@withContext
                }
                val uri = mediaInfo.getUri()
                val path = mediaInfo.getPath()
                // The cache key is the URI's last segment without its extension. If there is none,
                // a random UUID is used, so those frames are never found again in the cache.
                val fileName = uri.lastPathSegment?.substringBeforeLast(".") ?:UUID.randomUUID().toString()

                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                mediaMetadataRetriever.setDataSource(path)
                times.forEach {time ->
                    val savePath = PathUtils.createVideoStudioCachePreviewPath(rootPath, fileName, time.toInt());
                    // A cached file is reported as stored, without rescaling, so a new maxSize has
                    // no effect on frames that are already cached.
                    if(FileUtil.exists(savePath)) {
                        //load file
                        val temp = BitmapUtils.loadBitmapFromFile(savePath)
                        temp?.let {
                            onLoadFrame(PreviewFrame(time, it))
                        }


                    } else {
                        // getFrameAtTime takes microseconds, so a time of 1500 ms becomes 1500000.
                        mediaMetadataRetriever.getFrameAtTime(time * 1000)?.let {
                                bitmap -> BitmapUtils.cropCenterSquareByMinSide(bitmap, false)?.let {
                                    // Width and height come from the same value, which keeps the
                                    // cropped square square.
                                    val targetWidth = maxSize ?:getDp(40)
                                    val targetHeight = maxSize ?:getDp(40)
                                    val targetBitmap = BitmapUtils.scaleBitmap(it, targetWidth, targetHeight)
                                    targetBitmap?.let { target ->
                                        if(BitmapUtils.saveBitmap(target, savePath)) {
                                            onLoadFrame(PreviewFrame(time, target))
                                        }
                                    }
                            }
                        }
                    }

                }

                } finally {
                    // The retriever is released here even when decoding or the callback throws.
                    mediaMetadataRetriever.release()
                }
            } catch (e: Exception) {
                // any failure silently ends preview generation
            }
        }
    }


    /**
     * Runs on the caller's dispatcher and returns the duration metadata as a Long, or 0 when the
     * key is absent. A non-numeric value throws from toLong.
     */
    suspend fun getDuration(
        mediaInfo: FileMediaSource
    ): Long {
        val retriever = MediaMetadataRetriever()
        try {
        retriever.setDataSource(mediaInfo.getPath())
        val durationString =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        durationString?.let {
            return it.toLong()
        }
        return 0
        } finally {
            retriever.release()
        }
    }

}
