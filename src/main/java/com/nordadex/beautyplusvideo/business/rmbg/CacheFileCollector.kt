/*
 * Writes each received byte array to a cache file, then reports the result to the holder on the
 * main thread. On success it reports the file's absolute path; on failure it sets the failure
 * flag. The holder's media type at emit time picks the image or video cache path. Copy errors are
 * caught and logged rather than thrown, so a failed write still reaches the failure branch.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.StreamUtils
import com.nordadex.beautyplusvideo.utils.makeDirs
import com.nordadex.konnect.logger.Logger
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 收集字节，将字节保存到缓存文件中
 */
internal class CacheFileCollector(
    private val holder: RemoveBgStateHolder,
    private val scope: CoroutineScope

) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Any media that is not MediaItem.Image, including null, goes to the video cache path.
        val imageCachePath =
            if (holder.media.value is MediaItem.Image) PathUtils.getImageCachePath() else PathUtils.getVideoCachePath()
        val file = File(imageCachePath)
        file.makeDirs()
        val inputStream = ByteArrayInputStream(value)
        // FileOutputStream truncates an existing file, so each emit overwrites the previous cache
        // at that path.
        val outputStream = FileOutputStream(file)

        // The nested use blocks close both streams however the copy ends; success is true only if
        // the copy finishes without throwing.
        val success = inputStream.use {
            outputStream.use {
                runCatching {
                    StreamUtils.copy(inputStream, outputStream)
                }.onFailure {
                    Logger.debug("RemoveBg") { "$it " }
                }.isSuccess
            }
        }

        Logger.debug("RemoveBg") { "save cache file:$scope " }
        // Both holder fields are written only from the main dispatcher.
        withContext(Dispatchers.Main) {
            if (success) {
                holder._afterProcessVideoPath.value = file.absolutePath
            } else {
                holder.isRemoveBgFailure.value = true
            }
        }
    }
}
