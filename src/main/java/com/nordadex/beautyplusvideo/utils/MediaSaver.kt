/*
 * Copies pictures and videos into the device's shared gallery, choosing one of two routes by
 * Android version. Below Android 11 (R), a real file is written under PathUtils.CAMERA_DIR, a
 * MediaStore row pointing at that path is inserted, and a media-scan broadcast is sent. On R and
 * later, a pending row is inserted under DCIM/Camera with an expiry time, bytes are streamed
 * through the ContentResolver, and then the row is published by clearing the pending flag and the
 * expiry; if anything throws, the row is deleted. savePicture is the public entry point for
 * bitmaps and dispatches to one of the two private writers. The two move methods also return the
 * absolute path of the legacy target file, which is computed on both routes.
 */
package com.nordadex.beautyplusvideo.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.net.toFile
import com.nordadex.konnect.logger.Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * A stateless singleton: apart from constants nothing is shared, so each call works on its own
 * timestamp, name and row.
 */
object MediaSaver {

    private const val TAG = "MediaSaver"

    /**
     * Every saved name starts with this prefix, followed by the current time in milliseconds, so
     * names differ only when calls land on different milliseconds.
     */
    const val SAVE_PICTURE_PREFIX = "BeautyPlusVideo"

    /**
     * Each entry pairs the MIME string stored in MediaStore, the file extension used in the name,
     * and the format handed to Bitmap.compress, so all three stay consistent for one save.
     */
    enum class MimeType(val mimeType: String, val suffix: String, val compressFormat: Bitmap.CompressFormat) {
        JPEG("image/jpg", "jpg", Bitmap.CompressFormat.JPEG),
        PNG("image/png", "png", Bitmap.CompressFormat.PNG)
    }

    // 保存图片至相册中
    private fun saveImageToGallery(
        context: Context, picture: Bitmap?, prefix: String = SAVE_PICTURE_PREFIX, isRecycle: Boolean,
        cimQuality: Int, mimeType: MimeType
    ): Uri? {

        // A null or already recycled bitmap returns null before any directory or row is created.
        if (picture == null || picture.isRecycled) {
            return null
        } else {
            // mkdir creates only the last directory level, so the parent of CAMERA_DIR must
            // already exist.
            val resultFileDir = File(PathUtils.CAMERA_DIR)
            if (!resultFileDir.exists()) {
                resultFileDir.mkdir()
            }
            val nowTime = System.currentTimeMillis()
            // For example, a prefix of "BeautyPlusVideo" and a time of 123456 give
            // "BeautyPlusVideo123456", which is used as TITLE and DISPLAY_NAME without the
            // extension.
            val nameNoSuffix: String = prefix + nowTime
            val dstImageFilePath = resultFileDir.absolutePath + File.separator + nameNoSuffix + "." + mimeType.suffix
            // Width and height are read before compress, because the bitmap may be recycled right
            // after it and they are still needed for the MediaStore row.
            val width = picture.width
            val height = picture.height
            val dstImageFile = File(dstImageFilePath)
            try {
                val outputStream = FileOutputStream(dstImageFile)
                // When isRecycle is true, the bitmap is recycled whether or not compress
                // succeeded, so the caller must not use it after this call.
                val compressed = picture.compress(mimeType.compressFormat, cimQuality, outputStream)
                if (isRecycle) {
                    picture.recycle()
                }
                outputStream.flush()
                outputStream.close()
                // A false result deletes the partly written file and throws, so the catch below
                // returns null and no MediaStore row is made.
                if (!compressed) {
                    dstImageFile.delete()
                    throw IOException("Failed to compress")
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
            var insertUri: Uri? = null
            try {
                // The size is read after flush and close, so it counts all the bytes that were
                // written.
                val picLength = dstImageFile.length()
                val values = ContentValues().apply {
                    put(MediaStore.Images.ImageColumns.DATA, dstImageFilePath)
                    put(MediaStore.Images.ImageColumns.TITLE, nameNoSuffix)
                    put(MediaStore.Images.ImageColumns.DISPLAY_NAME, nameNoSuffix)
                    put(MediaStore.Images.ImageColumns.DATE_TAKEN, nowTime)
                    // DATE_ADDED and DATE_MODIFIED take seconds while DATE_TAKEN takes
                    // milliseconds; a nowTime of 123456 stores 123 here.
                    put(MediaStore.MediaColumns.DATE_ADDED, nowTime / 1000)
                    put(MediaStore.MediaColumns.DATE_MODIFIED, nowTime / 1000)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType.mimeType)
                    put(MediaStore.MediaColumns.SIZE, picLength)
                    put(MediaStore.MediaColumns.WIDTH, width)
                    put(MediaStore.MediaColumns.HEIGHT, height)
                }
                // insert can return null; that null is still used for the broadcast and is what
                // the method returns.
                insertUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // 通知媒体库更新文件夹
                val intentBc = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri)
                context.sendBroadcast(intentBc)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return insertUri
        }
    }

    // 保存图片至相册中
    fun savePicture(
        context: Context?, picture: Bitmap?, isRecycle: Boolean,
        nameType: String = "", quality: Int = 100, mimeType: MimeType = MimeType.PNG
    ): Uri? {

        // 如果是11及以上系统, 则走特殊逻辑
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Logger.debug(TAG) { "savePicture saveImageToGallery11 and picture is recycled?${picture?.isRecycled ?: false}" }
            // A null context returns null without saving. The prefix becomes SAVE_PICTURE_PREFIX
            // plus nameType, and by default the picture is PNG at quality 100.
            return context?.let {
                saveImageToGallery11(
                    it,
                    picture,
                    SAVE_PICTURE_PREFIX + nameType,
                    isRecycle,
                    quality, mimeType
                )
            }
        } else {
            Logger.debug(TAG) { "savePicture saveImageToGallery and picture is recycled?${picture?.isRecycled ?: false}" }
            // Same arguments as the R branch, so only the storage route differs between versions.
            return context?.let {
                saveImageToGallery(
                    it,
                    picture,
                    SAVE_PICTURE_PREFIX + nameType,
                    isRecycle,
                    quality, mimeType
                )
            }
        }
    }


    // 保存图片至相册中 11及以上
    @RequiresApi(Build.VERSION_CODES.R)
    private fun saveImageToGallery11(
        context: Context, picture: Bitmap?, prefix: String = SAVE_PICTURE_PREFIX, isRecycle: Boolean,
        cimQuality: Int, mimeType: MimeType
    ): Uri? {
        if (picture == null || picture.isRecycled) {
            // Same guard as the legacy writer, but the reason is logged before null is returned.
            Logger.warn(TAG) { "picture is null?${picture == null} , isRecycled?${picture?.isRecycled ?: false}" }
            return null
        }

        val nowTime = System.currentTimeMillis()
        // This gives the relative path "DCIM/Camera/", which MediaStore resolves inside shared
        // storage instead of using an absolute file path.
        val path = Environment.DIRECTORY_DCIM + "/Camera" + File.separator

        // Unlike the legacy writer, DISPLAY_NAME here includes the extension, e.g.
        // "BeautyPlusVideo123456.png".
        val nameNoSuffix: String = prefix + nowTime + "." + mimeType.suffix
        val width = picture.width
        val height = picture.height


        // IS_PENDING 1 keeps the item hidden from other apps while its bytes are written.
        // DATE_EXPIRES is one day ahead in seconds: a nowTime of 1,000,000 ms gives (1,000,000 +
        // 86,400,000) / 1000 = 87,400.
        val values: ContentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, path)
            put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, nameNoSuffix)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType.mimeType)
            put(MediaStore.MediaColumns.DATE_ADDED, nowTime / 1000)
            put(MediaStore.MediaColumns.DATE_MODIFIED, nowTime / 1000)
            put(MediaStore.MediaColumns.DATE_EXPIRES, (nowTime + 24 * 60 * 60 * 1000) / 1000)
        }

        val resolver: ContentResolver = context.contentResolver
        // If insert returns null, the let block is skipped and null is returned without any
        // exception.
        val insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        Logger.debug(TAG) { "ContentResolver insert done.uri is :$insertUri" }
        try {

            insertUri?.let { uri ->
                val fos = resolver.openOutputStream(uri)
                // use closes the resolver stream even when compress fails and the exception is
                // thrown.
                fos?.use {
                    // A false return from compress is logged and thrown, so the row is deleted
                    // below instead of being marked finished.
                    if (!picture.compress(mimeType.compressFormat, cimQuality, it)) {
                        Logger.debug(TAG) { "Failed to compress" }
                        if (isRecycle) {
                            picture.recycle()
                        }
                        throw IOException("Failed to compress")
                    }
                    // On success the bitmap is recycled only after compress has written all its
                    // bytes to the stream.
                    if (isRecycle) {
                        picture.recycle()
                    }
                }

                // The values are cleared so the update touches only the pending flag and the
                // expiry. IS_PENDING 0 publishes the item, and a null DATE_EXPIRES stops it from
                // being removed later.
                values.clear()
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
                values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
                resolver.update(uri, values, null, null)
                Logger.debug(TAG) { "resolver.update success.no errors." }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
            resolver.delete(insertUri!!, null)
            Logger.debug("Exception") { th.toString() }
            return null
        }

        return insertUri
    }

    // 复制缓存图片至相册中
    fun moveCacheImageToGallery(
        context: Context, inputUri: Uri, mimeType: MimeType = MimeType.PNG
    ): Pair<String, Uri?>{
        // A var because the R branch later reassigns it to a relative path; targetFile is built
        // before that, so it always uses CAMERA_DIR.
        var path = PathUtils.CAMERA_DIR
        val nowTime = System.currentTimeMillis()
        val nameNoSuffix: String = SAVE_PICTURE_PREFIX + nowTime + "." + mimeType.suffix
        // On R and later only the name of this file is used, yet its absolute path is still the
        // first value of the returned pair.
        val targetFile = File(path, nameNoSuffix)

        // 目标文件的确保目录不存在才创建.
        val targetFileDir = targetFile.parentFile
        // mkdirs creates every missing parent level, unlike the mkdir in saveImageToGallery.
        if (targetFileDir != null && !targetFileDir.exists()) {
            targetFileDir.mkdirs()
        }

        try {
            var uri: Uri? = null

            // Below R the input is read with toFile, which accepts only file-scheme URIs; any
            // other scheme throws, the outer catch handles it, and the pair is returned with a
            // null URI.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val inputFileDescriptor = FileInputStream(inputUri.toFile())
                val fos = FileOutputStream(targetFile)

                FileUtil.copyFile(
                    inputFileDescriptor,
                    fos
                )

                // The size is read after the copy, so the row records the copied length.
                val picLength = targetFile.length()
                val values = ContentValues().apply {
                    put(MediaStore.Images.ImageColumns.DATA, targetFile.absolutePath)
                    put(MediaStore.Images.ImageColumns.TITLE, targetFile.name)
                    put(MediaStore.Images.ImageColumns.DISPLAY_NAME, targetFile.name)
                    put(MediaStore.Images.ImageColumns.DATE_TAKEN, nowTime)
                    put(MediaStore.MediaColumns.DATE_ADDED, nowTime / 1000)
                    put(MediaStore.MediaColumns.DATE_MODIFIED, nowTime / 1000)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType.mimeType)
                    put(MediaStore.MediaColumns.SIZE, picLength)
                }
                // As in saveImageToGallery, a null insert result is still broadcast and then
                // returned as the URI.
                uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // 通知媒体库更新文件夹
                val intentBc = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                context.sendBroadcast(intentBc)
            } else {
                // From here on, path is the MediaStore relative path, not a file system directory.
                path = Environment.DIRECTORY_DCIM + "/Camera" + File.separator

                val values: ContentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                    put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
                    put(MediaStore.Images.ImageColumns.DISPLAY_NAME, targetFile.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType.mimeType)
                    put(MediaStore.MediaColumns.DATE_ADDED, nowTime / 1000)
                    put(MediaStore.MediaColumns.DATE_MODIFIED, nowTime / 1000)
                    put(MediaStore.MediaColumns.DATE_EXPIRES, (nowTime + 24 * 60 * 60 * 1000) / 1000)
                }

                val resolver: ContentResolver = context.contentResolver
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                Logger.debug(TAG) { "ContentResolver insert done.uri is :$uri" }
                // When insert returns null, no copy is done and the pair carries a null URI.
                if (uri != null) {
                    try {
                        resolver.openOutputStream(uri).use { fos ->
                            context.contentResolver.openInputStream(inputUri).use { fis ->
                                FileUtil.copyFile(
                                    fis,
                                    fos
                                )
                            }
                        }

                        // The row is published only after both streams have been closed by use.
                        values.clear()
                        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
                        values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
                        resolver.update(uri, values, null, null)
                        Logger.debug(TAG) { "resolver.update success.no errors." }
                    } catch (th: Throwable) {
                        th.printStackTrace()
                        resolver.delete(uri, null)
                        uri = null
                        Logger.debug("Exception") { th.toString() }
                    }
                }
            }

            return Pair(targetFile.absolutePath, uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Pair(targetFile.absolutePath, null)
    }

    /**
     * Follows the same two-route flow as moveCacheImageToGallery, but writes to the Video table
     * with an mp4 name and MIME type and adds resolution and duration.
     */
    fun moveCacheVideoToGallery(
        context: Context, inputUri: Uri, resolution: IntArray, duration: Long,
    ): Pair<String, Uri?>{
        var path = PathUtils.CAMERA_DIR
        val nowTime = System.currentTimeMillis()
        // The extension is always mp4, whatever the input actually holds.
        val nameNoSuffix: String = SAVE_PICTURE_PREFIX + nowTime + "." + "mp4"
        val targetFile = File(path, nameNoSuffix)

        // 目标文件的确保目录不存在才创建.
        val targetFileDir = targetFile.parentFile
        if (targetFileDir != null && !targetFileDir.exists()) {
            targetFileDir.mkdirs()
        }

        try {
            var uri: Uri? = null

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Unlike the image method, the legacy branch here reads the input through the
                // ContentResolver, so it is not limited to file URIs.
                context.contentResolver.openInputStream(inputUri).use{
                    val fos = FileOutputStream(targetFile)
                    FileUtil.copyFile(
                        it,
                        fos
                    )
                }

                val picLength = targetFile.length()
                val values = ContentValues().apply {
                    // The resolution is stored only when at least two entries exist; for example,
                    // [1920, 1080] becomes "1920x1080", and shorter arrays leave the column unset.
                    if (resolution.size >= 2) {
                        put(
                            MediaStore.Video.VideoColumns.RESOLUTION,
                            "${resolution[0]}x${resolution[1]}"
                        )
                    }
                    put(MediaStore.Video.VideoColumns.DATA, targetFile.absolutePath)
                    put(MediaStore.Video.VideoColumns.TITLE, targetFile.name)
                    put(MediaStore.Video.VideoColumns.DISPLAY_NAME, targetFile.name)
                    put(MediaStore.Video.VideoColumns.DATE_TAKEN, nowTime)
                    put(MediaStore.Video.VideoColumns.DATE_ADDED, nowTime / 1000)
                    put(MediaStore.Video.VideoColumns.DATE_MODIFIED, nowTime / 1000)
                    // The duration is stored exactly as passed; no unit conversion is done here.
                    put(MediaStore.Video.VideoColumns.DURATION, duration)
                    put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")
                    put(MediaStore.Video.VideoColumns.SIZE, picLength)
                }
                uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                // 通知媒体库更新文件夹
                val intentBc = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                context.sendBroadcast(intentBc)
            } else {
                path = Environment.DIRECTORY_DCIM + "/Camera" + File.separator

                val values: ContentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                    put(MediaStore.Video.VideoColumns.IS_PENDING, 1)
                    put(MediaStore.Video.VideoColumns.DISPLAY_NAME, targetFile.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    put(MediaStore.MediaColumns.DATE_ADDED, nowTime / 1000)
                    put(MediaStore.MediaColumns.DATE_MODIFIED, nowTime / 1000)
                    // Same rule as the legacy branch: arrays with fewer than two entries leave
                    // RESOLUTION unset.
                    if (resolution.size >= 2) {
                        put(
                            MediaStore.Video.VideoColumns.RESOLUTION,
                            "${resolution[0]}x${resolution[1]}"
                        )
                    }
                    put(MediaStore.Video.VideoColumns.DURATION, duration)
                    // As with images, the row expires one day after nowTime unless the update
                    // below clears the expiry.
                    put(MediaStore.MediaColumns.DATE_EXPIRES, (nowTime + 24 * 60 * 60 * 1000) / 1000)
                }

                val resolver: ContentResolver = context.contentResolver
                uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                Logger.debug(TAG) { "ContentResolver insert done.uri is :$uri" }
                if (uri != null) {
                    try {
                        // Both streams come from the same resolver, and the output is closed after
                        // the input.
                        resolver.openOutputStream(uri).use { fos ->
                            resolver.openInputStream(inputUri).use { fis ->
                                FileUtil.copyFile(
                                    fis,
                                    fos
                                )
                            }
                        }

                        values.clear()
                        // Clearing the values and setting the pending flag to 0 makes the video
                        // visible in the gallery.
                        values.put(MediaStore.Video.VideoColumns.IS_PENDING, 0)
                        values.putNull(MediaStore.Video.VideoColumns.DATE_EXPIRES)
                        resolver.update(uri, values, null, null)
                        Logger.debug(TAG) { "resolver.update success.no errors." }
                    } catch (th: Throwable) {
                        th.printStackTrace()
                        // Deleting the row on failure keeps a partial video out of the gallery,
                        // and setting uri to null reports the failure in the returned pair.
                        resolver.delete(uri, null)
                        uri = null
                        Logger.debug("Exception") { th.toString() }
                    }
                }
            }

            // The first value is always the legacy-style absolute path, even on R and later, where
            // the video lives under DCIM/Camera in MediaStore.
            return Pair(targetFile.absolutePath, uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Pair(targetFile.absolutePath, null)
    }

}
