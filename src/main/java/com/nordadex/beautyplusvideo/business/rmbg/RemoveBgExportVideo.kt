/*
 * Pauses the player and registers the file at _afterProcessVideoPath with the media scanner,
 * passing the player's duration and video size. It then stores the resulting uri as saveData and
 * calls onExported. If the path is null, saveData becomes null and onExported still runs; missing
 * player values fall back to 0.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.net.Uri
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.utils.MediaScanUtil

suspend fun RemoveBgStateHolder.exportVideo() {
    exoPlayer?.pause()

    // 保存自动抠视频
    val useUri = _afterProcessVideoPath.value?.let {
        Uri.parse(
            MediaScanUtil.flushVideo(
                it,
                exoPlayer?.duration ?: 0,
                // 视频宽高
                intArrayOf(exoPlayer?.videoSize?.width ?: 0, exoPlayer?.videoSize?.height ?: 0)
            ).first
        )
    }

    saveData = useUri?.let {
        SaveData(
            MediaType.VIDEO, it,
            exoPlayer?.videoSize?.width ?: 0, exoPlayer?.videoSize?.height ?: 0,
            exoPlayer?.duration ?: 0
        )
    }

    // 导出成功
    onExported()
}
