package com.nordadex.beautyplusvideo.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.StatFs
import android.provider.MediaStore
import android.util.Log
import com.nordadex.androidx.arch.core.App
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaScanUtil {
    private const val TAG = "MediaScanUtil"

    suspend fun flushPhoto(path: String, type: MediaSaver.MimeType): Pair<String?, Uri?> {
        return withContext(Dispatchers.IO) {
            MediaSaver.moveCacheImageToGallery(App.context, Uri.parse("file://$path"), type)
        }
    }

    suspend fun flushVideo(path: String, duration: Long, resolution: IntArray): Pair<String?, Uri?> {
        return withContext(Dispatchers.IO) {
            MediaSaver.moveCacheVideoToGallery(App.context, Uri.parse("file://$path"), resolution, duration)
        }
    }

    private fun fileScan(uri: Uri?) {
        try {
            // A failed broadcast is only logged, so the caller gets no signal that no scan was
            // requested.
            App.context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } catch (e: java.lang.Exception) {
            Log.w(TAG, e)
        }
    }

    /**
     * 在视频信息表中插入一条数据
     * 信息包含：视频路径，视频时长，文件名称，分辨率，添加时间
     * @param videoPath       视频路径
     * @param duration        视频时长
     */
    private fun insertMedia(videoPath: String?, duration: Long, resolution: IntArray, context: Context): Uri? {
        return try {
            // The name is the text after the last slash; with no slash lastIndexOf gives -1 and
            // the whole path is kept, e.g. "/sdcard/DCIM/a.mp4" gives "a.mp4". A null path throws
            // at !! and ends in the generic catch, returning null.
            val shortVideoName: String = videoPath!!.substring(
                videoPath.lastIndexOf("/") + 1
            )
            val values = ContentValues()
            values.put(MediaStore.Video.Media.TITLE, shortVideoName)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, shortVideoName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            values.put(MediaStore.MediaColumns.DATA, videoPath)
            values.put(MediaStore.Video.Media.DURATION, duration)
            // The RESOLUTION column is written only when both width and height are present, e.g.
            // [1920, 1080] becomes "1920x1080".
            if (resolution.size >= 2) {
                values.put(MediaStore.Video.Media.RESOLUTION, resolution[0].toString() + "x" + resolution[1])
            }
            // DATE_ADDED is stored in seconds, while DATE_TAKEN below is in milliseconds.
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: SQLiteException) {
            Log.e(TAG, ">>>>insertMedia error SQLiteException")
            Log.w(TAG, e)
            null
        } catch (e: Exception) {
            Log.e(TAG, ">>>>insertMedia error Exception")
            Log.w(TAG, e)
            null
        }
    }

    private fun insertMedia(fpath: String?, context: Context, type: MediaSaver.MimeType): Uri? {
        return try {
            // Uses the same name rule as the video insert; the MIME type comes from type.mimeType,
            // and every exception, a null path included, returns null with no log.
            val fileName: String = fpath!!.substring(fpath.lastIndexOf("/") + 1)
            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.TITLE, fileName)
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, type.mimeType)
            values.put(MediaStore.Images.ImageColumns.DATA, fpath)
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: java.lang.Exception) {
            null
        }
    }


    private fun isFileDirectoryCanUse(path: String, needSize: Int): Boolean {
        //注意：SD卡路径
        val f = File(path)
        // A missing directory is created first; if that fails there is nothing to measure, so the
        // result is false.
        if (!f.exists()) {
            if (!f.mkdirs()) {
                return false
            }
        }
        var blockSize: Long = -1
        //可用空间
        try {
            val file = StatFs(f.path)
            val unit = file.blockSize.toLong()
            val totalUnit = file.blockCount.toLong()
            val availableUnit = file.availableBlocks.toLong()
            // 2 shl 9 is 1024, so blockSize holds free space in KB.
            blockSize = availableUnit * unit / (2 shl 9)
            Log.i(
                TAG, "block大小:" + unit + ",block数目:" + totalUnit
                        + ",总大小:" + unit * totalUnit / (2 shl 9) + "KB"
            )
            Log.i(
                TAG, "可用的block数目：:" + availableUnit + ",剩余空间:"
                        + unit * availableUnit / (2 shl 9) + "KB"
            )
        } catch (e: java.lang.Exception) {
            Log.i(TAG, "SD卡不可用")
            Log.w(TAG, e)
        }
        // needSize is multiplied by 1024 before the KB comparison, so it is taken in MB; e.g.
        // needSize 50 needs more than 51200 KB. If StatFs threw, blockSize stays -1 and the result
        // is false for any non-negative needSize.
        return blockSize > needSize * 1024
    }



}
