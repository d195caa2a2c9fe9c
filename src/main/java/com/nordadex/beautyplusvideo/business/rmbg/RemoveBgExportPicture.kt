/*
 * Exports the latest remove-background bitmap as a PNG into the image cache path and registers it
 * with the media store. It stores the resulting uri and size as the repository's save data,
 * signals that the export is done and logs an analytics event. The call suspends until
 * lastRemoveBgBitmap holds a non-null bitmap, then uses only that first value. A zero-size bitmap,
 * a false result from makeDirs or a failed save ends the call without setting exportedEvent or
 * logging.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import analytics.AnalyticsSource
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.text.input.AnalyticsGetter
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.MediaSaver
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.makeDirs
import java.io.File
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

suspend fun RemoveBgStateHolder.exportPicture() {
    // 根据 width 和 height 判断图片是否成功生成
    lastRemoveBgBitmap.filterNotNull().first().let { bitmap ->
        if (bitmap.width > 0 && bitmap.height > 0) {
            // 保存最新的一张图片并插入到系统图库
            val path = PathUtils.getImageCachePath()
            if (File(path).makeDirs()) {
                if (BitmapUtils.saveBitmap(bitmap, path, 100, Bitmap.CompressFormat.PNG)) {
                    // flushPhoto returns a pair; only its first element, a uri string, is used.
                    val (saveUri, _) = MediaScanUtil.flushPhoto(path, MediaSaver.MimeType.PNG)
                    val uri = Uri.parse(saveUri)
                    editingRepository.saveData = SaveData(MediaType.IMAGE, uri, bitmap.width, bitmap.height)

                    // This is set only after saveData is assigned, so the save data is already in
                    // place when exportedEvent turns true.
                    exportedEvent.value = true

                    // 导出成功事件
                    AnalyticsGetter.get().logEvent("ig_video_create") {
                        putString("task_id", AnalyticsSource.taskId)
                        // This is the current time in milliseconds, not an id taken from the saved
                        // file.
                        putLong("video_id", System.currentTimeMillis())
                        putString("from", "")
                        // The time and video counts are zero and picture_number is 1, because
                        // exactly one still image is exported.
                        putInt("save_time", 0)
                        putInt("media_time", 0)
                        putInt("video_number", 0)
                        putInt("picture_number", 1)
                        putString("resolution", "1080p")
                        putInt("screen_type", 0)
                        putInt("category", 2)
                        putString("position", "首页")
                        putString("edit_func", "抠图:1")
                    }
                }
            }
        }
    }
}
