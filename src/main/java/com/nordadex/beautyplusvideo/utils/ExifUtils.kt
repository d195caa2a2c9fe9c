/*
 * Reads and writes image metadata through ExifAttributes, creating a new instance for each call,
 * from a file path or, for orientation, from a content stream. Each writer runs the same steps in
 * order: open, set one or more tags, then saveAttributes. Nothing is written to the file unless
 * that last call runs. Errors are caught and logged, so no method returns a failure to its caller.
 * Face-detection ids are kept in ImageDescription and the image md5 in FileSource, so each setter
 * and its matching getter must use the same tag.
 */
package com.nordadex.beautyplusvideo.utils

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.nordadex.androidx.arch.core.App
import exif.ExifAttributes
import java.io.IOException

object ExifUtils {
    private const val TAG_SOFTWARE = "Software"

    private const val TAG="EXIF"

    fun setExifMyxj(path: String?) {
        try {
            // No tag is set before saveAttributes, so the only change to the file is whatever
            // ExifAttributes does when it saves.
            val exifInterface = ExifAttributes(path!!)
            exifInterface.saveAttributes()
        } catch (ioe: Exception) {
            Log.w(TAG, ioe)
            Log.d(TAG, "无法保存EXIF")
        }
    }

    /**
     * 设置成默认Exif
     *
     * @param path 文件的存储路径
     */
    fun setExifMyxjOriginalImage(path: String?) {
        try {
            val exifInterface = ExifAttributes(path!!)
            // Writes the device maker and model from Build, and sets Orientation to 1, the EXIF
            // code for an upright image.
            exifInterface.setAttribute("Make", Build.MANUFACTURER.toString())
            exifInterface.setAttribute("Model", Build.MODEL.toString())
            exifInterface.setAttribute("Orientation", "1")
            exifInterface.saveAttributes()
        } catch (ioe: Exception) {
            Log.w(TAG, ioe)
            Log.d(TAG, "无法保存EXIF")
        }
    }

    /**
     * 获取文件路径的真实Exif旋转角度
     *
     * @param uri 文件地址
     * @return 角度(0,90,180,270)
     */
    fun getExifOrientation(uri: Uri): Int {
        var orientationExif: ExifAttributes? = null
        try {
            // Opens the Uri through the application context's resolver. If the stream is null,
            // orientationExif stays null and the method returns 0.
            val inputStream = App.context.contentResolver.openInputStream(uri)
            inputStream?.use {
                orientationExif = ExifAttributes(it)
            }
        } catch (e: IOException) {
            Log.e(TAG, "cannot read exif", e)
        }
        var degree = 0
        if (orientationExif != null) {
            val orientation = orientationExif.getOrientation(-1)
            // Only the EXIF codes 3, 6 and 8 become a rotation: 3 gives 180, 6 gives 90 and 8
            // gives 270. Any other value returned gives 0.
            when (orientation) {
                3 -> degree = 180

                6 -> degree = 90

                8 -> degree = 270
            }
        }
        return degree
    }

    /**
     * 设置AND保存Exif
     *
     * @param path  保存文件地址
     * @param tag set的Exif标志
     * @param value set的Exif
     */
    fun setAndSaveExif(path: String?, tag: String?, value: Int) {
        // Turns the number into decimal text and calls the String overload, so that overload's
        // open, set and save steps and its error handling apply.
        setAndSaveExif(path, tag, value.toString())
    }

    /**
     * 设置AND保存Exif
     *
     * @param path  保存文件地址
     * @param tag set的Exif标志
     * @param value set的Exif
     */
    fun setAndSaveExif(path: String?, tag: String?, value: String?) {
        try {
            val exifInterface = ExifAttributes(path!!)
            // The tag is forced non-null, but the value may be null and is passed to setAttribute
            // unchanged.
            exifInterface.setAttribute(tag!!, value)
            exifInterface.saveAttributes()
        } catch (ioe: IOException) {
            Log.w(TAG, ioe)
            Log.d(TAG, "无法保存EXIF")
        }
    }

    /**
     * 设置EXIF旋转角度
     *
     * @param filepath 文件的存储路径
     * @param orientationExif EXIF旋转值
     */
    fun setExifOrientation(filepath: String?, orientationExif: Int) {
        try {
            val exifInterface = ExifAttributes(filepath!!)
            // Takes the raw EXIF code, not degrees. For example, a 90 degree turn is written as 6,
            // the reverse of the mapping in getExifOrientation.
            exifInterface.setAttribute("Orientation", orientationExif.toString())
            exifInterface.saveAttributes()
        } catch (e: IOException) {
            Log.e(TAG, "cannot set exif", e)
        }
    }

    /**
     * 将人脸检测信息写进文件的EXIF信息中
     *
     * @param filepath     文件的存储路径
     * @param sqlIds 人脸检测信息
     */
    fun setExifFrDetectIds(filepath: String?, sqlIds: String?) {
        try {
            val exifInterface = ExifAttributes(filepath!!)
            // getExifFrDetectIds reads the same ImageDescription tag back.
            exifInterface.setAttribute("ImageDescription", sqlIds)
            exifInterface.saveAttributes()
        } catch (e: IOException) {
            Log.e(TAG, "cannot set exif", e)
        }
    }

    /**
     * 读取文件EXIF信息中的人脸检测信息
     *
     * @param filepath 文件的存储路径
     * @return 人脸检测信息
     */
    fun getExifFrDetectIds(filepath: String?): String? {
        // Returns null both for an empty path and for any exception while reading.
        return if (TextUtils.isEmpty(filepath)) {
            null
        } else {
            try {
                val exifInterface = ExifAttributes(filepath!!)
                exifInterface.getAttribute("ImageDescription")
            } catch (e: Exception) {
                Log.e(TAG, "cannot read file source exif", e)
                null
            }
        }
    }

    /**
     * 设置BP自定义的图片exif唯一md5值
     *
     * @param filepath         文件的存储路径
     * @param imgMd5 图片唯一md5值
     */
    fun setExifBPFileSource(filepath: String?, imgMd5: String?) {
        // When either argument is empty, the method returns before the file is opened, so it never
        // writes an empty FileSource.
        if (TextUtils.isEmpty(filepath) || TextUtils.isEmpty(imgMd5)) return
        try {
            val exifInterface = ExifAttributes(filepath!!)
            exifInterface.setAttribute("FileSource", imgMd5)
            exifInterface.saveAttributes()
        } catch (e: IOException) {
            Log.e(TAG, "cannot set file source exif", e)
        }
    }

    /**
     * 读取BP自定义的图片exif唯一md5值
     *
     * @param filepath 文件的存储路径
     * @return md5
     */
    fun getExifImageId(filepath: String?): String? {
        // Unlike getExifFrDetectIds, an empty path or a failure returns an empty string instead of
        // null. The result of getAttribute is returned unchanged.
        return if (TextUtils.isEmpty(filepath)) {
            ""
        } else {
            try {
                val exifInterface = ExifAttributes(filepath!!)
                exifInterface.getAttribute("FileSource")
            } catch (e: Exception) {
                Log.e(TAG, "cannot read file source exif", e)
                ""
            }
        }
    }

    /**
     * 读取exif中的EXIF信息并打印
     *
     * @param path 文件的存储路径
     */
    fun getExifMsgAll(path: String?) {
        try {
            val exifInterface = ExifAttributes(path!!)
            // Joins the five tags into one log line with no separators, such as
            // "make:Xmodel:Y...". The file is only read, never changed.
            val tdata = "make:" + exifInterface.getAttribute("Make") +
                    "model:" + exifInterface.getAttribute("Model") +
                    "software:" + exifInterface.getAttribute(TAG_SOFTWARE) +
                    "orientation:" +
                    exifInterface.getAttribute("Orientation") +
                    "flash:" +
                    exifInterface.getAttribute("Flash")
            Log.i("cpy", tdata)
        } catch (ioe: Exception) {
            Log.w(TAG, ioe)
            Log.d(TAG, "无法保存EXIF")
        }
    }

    /**
     * 按固定映射重置EXIF旋转值并保存
     *
     * @param path 文件的存储路径
     */
    fun setExifMyxjWithResetOrientation(path: String?) {
        try {
            val exifInterface = ExifAttributes(path!!)
            val exif = exifInterface.getOrientation(-1)
            Log.d("cpy", "exif:$exif")
            // Fixed mapping: 3 and 4 swap, 6 and 7 swap, 5 becomes 8, 2 and 8 both become 1, and 0
            // or 1 become 2. Any other code is kept. For example, a stored 6 is saved back as 7.
            val atExif = when (exif) {
                0, 1 -> 2
                2, 8 -> 1
                3 -> 4
                4 -> 3
                5 -> 8
                6 -> 7
                7 -> 6
                else -> exif
            }
            Log.d("cpy", "after exif:$atExif")
            exifInterface.setAttribute("Orientation", atExif.toString())
            exifInterface.saveAttributes()
        } catch (ioe: Exception) {
            Log.w(TAG, ioe)
            Log.d(TAG, "无法保存EXIF")
        }
    }
}
