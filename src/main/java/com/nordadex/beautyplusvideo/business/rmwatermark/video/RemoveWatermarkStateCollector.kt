/*
 * Updates the holder's loading state and tip message from remote removal states; Uploading,
 * Pending and Downloading are ignored here. Idle switches to Progressing and clears the tip.
 * Success picks a cache path, writes the result there on Dispatchers.IO, then records the path,
 * unlocks the free count and marks Success. Failure, or a false result from makeDirs, marks
 * Failure, sets a tip string and calls holder.forceEnd().
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.data.repository.rmwatermark.RemoveWatermarkState
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.makeDirs
import com.nordadex.kmp.remove.watermark.WatermarkNotFoundException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Remove watermark state collector.
 *
 */
class RemoveWatermarkStateCollector(
    private val holder: VideoRemoveWatermarkStateHolder
) : FlowCollector<RemoveWatermarkState> {

    override suspend fun emit(value: RemoveWatermarkState) {

        if (value is RemoveWatermarkState.Idle) {
            holder.loadingProgressState.value = VideoRemoveWatermarkStateHolder.State.Progressing
            holder._showTips.value = null
        } else if (value is RemoveWatermarkState.Success) {
            // Image sources get an image cache path with an extension taken from the download URL,
            // after any query or fragment is cut off, so ".../a.webp?x=1#t" gives "webp". Video
            // sources get the video cache path.
            val savePath = if (holder.originMedia is MediaItem.Image) {
                // The extension is taken from the download URL after its last dot, so ".../a.jpg"
                // gives "jpg". A file name with no dot gives "", which falls back to "png".
                var ext = value.downloadUrl.substringBefore("?").substringBefore("#")
                    .substringAfterLast("/").substringAfterLast(".", "")
                if (ext.isEmpty()) {
                    ext = "png"
                }
                PathUtils.getImageCachePath(ext)
            } else {
                PathUtils.getVideoCachePath()
            }
            val targetFile = File(savePath)
            // The result is written only when makeDirs returns true; otherwise nothing is written
            // and the failure path runs.
            if (targetFile.makeDirs()) {
                withContext(Dispatchers.IO) {
                    writeRemoveWatermarkState(targetFile, value)
                }
                // newMediaPath is set only after the write has returned, so it always points to a
                // written file.
                holder.newMediaPath = savePath
                // The free count is unlocked only on this successful path, never on failure.
                FreeCountManager.singleUnlockResW(FUNCTION_RM_WATERMARK_KEY, true)
                holder.loadingProgressState.value = VideoRemoveWatermarkStateHolder.State.Success
                holder._showTips.value = null
            } else {
                holder.loadingProgressState.value = VideoRemoveWatermarkStateHolder.State.Failure
                holder._showTips.value = R.string.copy_remove_watermark_failed
                holder.forceEnd()
            }
        } else if (value is RemoveWatermarkState.Failure) {
            holder.loadingProgressState.value = VideoRemoveWatermarkStateHolder.State.Failure
            // A missing watermark shows the unsupported tip; every other exception shows the
            // generic failure tip.
            if (value.exception is WatermarkNotFoundException) {
                holder._showTips.value = R.string.copy_remove_watermark_unsupported
            } else {
                holder._showTips.value = R.string.copy_remove_watermark_failed
            }
            holder.forceEnd()
        }

    }
}
