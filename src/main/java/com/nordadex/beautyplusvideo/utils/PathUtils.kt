/*
 * Builds path strings for caches, downloaded material, make-up packages and camera output. Each
 * path sits under either the app cache directory or the app external files directory, and both
 * fall back to internal filesDir when unavailable. The constants below supply the group names.
 * Timestamp names change only once per millisecond, so the uniqueSuffix parameters let two paths
 * made in the same millisecond differ. Only createVideoStudioCachePreviewPath and getNdkTempPath
 * create directories; the other methods just return strings.
 */
package com.nordadex.beautyplusvideo.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity
import java.io.File

object PathUtils {

    /**
     * It is resolved once, on first use of the object, to the Camera folder in shared DCIM; the
     * camera save paths put timestamped names here.
     */
    val CAMERA_DIR = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath}/Camera"
    private const val COVER_CACHE = "coverCache"
    /**
     * These groups live under the external files directory, and each default group keeps its
     * config at ar/configuration.plist below its root.
     */
    private const val DEFAULT_ANIMATION = "group_material_animation/BV_MAN_0"
    private const val DEFAULT_BACKGROUND = "group_background/BV_TBG_0"
    private const val DEFAULT_TEXT_TEMPLATE = "group_text/BV_ATT_0"
    private const val EMOJI = "group_sticker/BV_DST_EMOJI"
    private const val FONT_DIR = "group_text_font"
    private const val MAKE_UP = "makeUp"
    private const val PHOTO_CACHE = "photoCache"
    private const val TEMPLATE_TAG = "template"
    private const val VIDEO_CACHE = "videoCache"
    private const val WORK_PLACEHOLDER = "work_placeholder"
    private const val STUDIO_CACHE = "studioCache"

    /**
     * The default App.context is used unless a context is passed, as getNdkTempPath does.
     */
    private fun getCacheFilesDir(childName: String, context: Context = App.context): String {
        val dir = context.cacheDir?.absolutePath ?: context.filesDir.absolutePath
        return "$dir${File.separator}$childName"
    }

    private fun getExternalFilesDir(childName: String, context: Context = App.context): String {
        val dir = context.getExternalFilesDir(null)?.absolutePath ?: context.filesDir.absolutePath
        return "$dir${File.separator}$childName"
    }

    fun getEmojiConfigPath() = getEmojiRootPath() + "/ar/configuration.plist"

    fun getDefaultFontPath() = getFontRootPath() + "/BV_FON_00000004.ttf"

    fun getDefaultAnimationConfigPath() = getDefaultAnimationRootPath() + "/ar/configuration.plist"

    fun getDefaultBackgroundConfigPath() = getDefaultBackgroundRootPath() + "/ar/configuration.plist"

    fun getDefaultTextTemplateConfigPath() =
        getDefaultTextTemplateRootPath() + "/ar/configuration.plist"

    /**
     * The result is <cache>/photoCache/<millis><uniqueSuffix>.<suffix>; an empty uniqueSuffix
     * leaves just the timestamp.
     */
    fun getImageCachePath(suffix: String = "png", uniqueSuffix: String = "") =
        "${getPhotoCacheRootPath()}/${System.currentTimeMillis()}$uniqueSuffix.$suffix"

    fun getDefaultImageName(suffix: String = "png") =
        "BeautyPlusVideo${System.currentTimeMillis()}.$suffix"

    fun getDefaultVideoName() =
        "BeautyPlusVideo${System.currentTimeMillis()}.mp4"

    fun createCameraImageSavePath(suffix: String = "png") = "$CAMERA_DIR/${getDefaultImageName(suffix)}"

    fun createCameraVideoSavePath() = "$CAMERA_DIR/${getDefaultVideoName()}"

    fun getMakeUpZipPath(makeUpEntity: MakeUpEntity): String {
        // A url ending in x.zip maps to <makeUp>/<mId>/x.zip, inside the folder getMakeUpPath
        // returns; require throws IllegalArgumentException when there is no segment.
        val lastPathSegment = Uri.parse(makeUpEntity.duffleFile?.url).lastPathSegment
        require(lastPathSegment != null) { "非法美妆压缩包路径" }
        return getMakeUpRootPath() + "/" + makeUpEntity.mId + "/" + lastPathSegment
    }

    /**
     * True picks the cache directory and false the external files directory; a null fileName
     * appends /temp, so group "gif" gives <external>/gif/temp.
     */
    fun getCommonCachePath(group: String, fileName: String? = null, cacheOrExternal:Boolean = false) =
        (if(cacheOrExternal) {
             getCacheFilesDir(group)
        } else {
            getExternalFilesDir(group)
        }) + (fileName?.let { "/$fileName" } ?: "/temp")

    fun getDefaultAnimationRootPath() = getExternalFilesDir(DEFAULT_ANIMATION)

    fun getDefaultBackgroundRootPath() = getExternalFilesDir(DEFAULT_BACKGROUND)

    fun getDefaultTextTemplateRootPath() = getExternalFilesDir(DEFAULT_TEXT_TEMPLATE)

    private fun getVideoCacheRootPath() = getCacheFilesDir(VIDEO_CACHE)

    private fun getPhotoCacheRootPath() = getCacheFilesDir(PHOTO_CACHE)

    fun getVideoCachePath(uniqueSuffix: String = "") = "${getVideoCacheRootPath()}/${System.currentTimeMillis()}$uniqueSuffix.mp4"

    fun getMakeUpRootPath() = getExternalFilesDir(MAKE_UP)

    fun getMakeUpPath(makeUpEntity: MakeUpEntity) =
        "${getMakeUpRootPath()}/${makeUpEntity.mId}/"

    fun getEmojiRootPath() = getExternalFilesDir(EMOJI)

    fun getFontRootPath() = getExternalFilesDir(FONT_DIR)

    fun getCoverCachePath(suffix: String = "jpg") =
        "${getCoverCacheRootPath()}/${System.currentTimeMillis()}.$suffix"

    private fun getCoverCacheRootPath() = getCacheFilesDir(COVER_CACHE)

    fun getWorkPlaceholderRootPath() = getExternalFilesDir(WORK_PLACEHOLDER)

    fun getVideoStudioCacheRootPath() = getCacheFilesDir(STUDIO_CACHE)

    /**
     * For rootPath /r, dir clip, index 3 and the default prefix, the result is
     * /r/preview/clip/preview3.jpg; the parent folders are created, but the file is not.
     */
    fun createVideoStudioCachePreviewPath(rootPath: String, dir: String, index: Int, prefix: String = "preview"): String {
        //<rootPath>/preview/<dir>/<prefix><index>.jpg
        val path = StringBuilder()
            .append(rootPath)
            .append("/preview/${dir}/${prefix}")
            .append("$index")
            .append(".jpg").toString()
        val file = File(path)
        if (!file.parentFile!!.exists()) {
            file.parentFile!!.mkdirs()
        }
        return path
    }

    fun getWorkPlaceholderPath(isDarkMode: Boolean) =
        "${getWorkPlaceholderRootPath()}/placeholder_${if (isDarkMode) "dark" else "light"}.png"

    /**
     * The ndk directory is created when absent, so callers can write into it right away.
     */
    fun getNdkTempPath(context: Context): String {
        val tempPath = getCacheFilesDir("ndk", context)
        if (!FileUtil.exists(tempPath)) {
            FileUtil.createDir(tempPath)
        }
        return tempPath
    }
}
