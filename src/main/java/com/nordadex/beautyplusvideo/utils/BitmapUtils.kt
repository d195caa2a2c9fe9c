/*
 * Decodes, measures, resizes, crops, masks and writes Android bitmaps through stateless helpers on
 * one object. For bounded loads, loadBitmapFromFile first decodes only the image bounds, then
 * reopens the file and hands those bounds to loadBitmapFromStream. That method uses
 * computeSampleSize to turn a width-times-height pixel budget into BitmapFactory's inSampleSize.
 * The pixel helpers copy the whole image into IntArrays with getPixels, rewrite each ARGB int, and
 * build a new bitmap with setPixels. Most failures come back as null or false, but saveBitmap and
 * getBitmapConfig let their exceptions reach the caller.
 */
package com.nordadex.beautyplusvideo.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri

import com.nordadex.androidx.arch.core.App
import com.nordadex.konnect.logger.Logger

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.internal.closeQuietly

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

object BitmapUtils {

    /**
     * Either limit set to -1 means that limit is not used. options must already hold
     * outWidth/outHeight from a bounds-only decode.
     */
    private fun computeInitialSampleSize(
        options: BitmapFactory.Options,
        minSideLength: Int,
        maxNumOfPixels: Int
    ): Int {
        val w = options.outWidth.toDouble()
        val h = options.outHeight.toDouble()
        // Smallest factor that brings the pixel count under maxNumOfPixels. For example, 4000x3000
        // with a budget of 2073600 gives sqrt(12000000 / 2073600) ≈ 2.41, which rounds up to 3.
        val lowerBound =
            if (maxNumOfPixels == -1) 1 else ceil(sqrt(w * h / maxNumOfPixels)).toInt()
        // Largest factor that still keeps both sides at or above minSideLength. With no side
        // limit, 128 is used as the cap.
        val upperBound = if (minSideLength == -1) {
            128
        } else {
            min(floor(w / minSideLength), floor(h / minSideLength)).toInt()
        }
        // When the two limits conflict, the pixel budget wins.
        if (upperBound < lowerBound) {
            return lowerBound
        }
        // With both limits in use and no conflict, the side-length bound is returned.
        return if (maxNumOfPixels == -1 && minSideLength == -1) {
            1
        } else if (minSideLength == -1) {
            lowerBound
        } else {
            upperBound
        }
    }

    /**
     * Rounds the initial factor up to a power of two when it is 8 or less, and up to a multiple of
     * 8 when it is larger. For example, 3 becomes 4 and 10 becomes 16.
     */
    fun computeSampleSize(
        options: BitmapFactory.Options,
        minSideLength: Int,
        maxNumOfPixels: Int
    ): Int {
        val initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels)
        return if (initialSize <= 8) {
            var roundedSize = 1
            while (roundedSize < initialSize) {
                roundedSize = roundedSize shl 1
            }
            roundedSize
        } else {
            (initialSize + 7) / 8 * 8
        }
    }

    /**
     * Reads only the header, so no pixels are allocated. It returns null only if a Throwable is
     * thrown; otherwise the Point holds whatever BitmapFactory left in outWidth/outHeight.
     */
    fun getBitmapSize(path: String): Point? {
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            return Point(options.outWidth, options.outHeight)
        } catch (t: Throwable) {
            Logger.error { t.toString() }
        }
        return null
    }

    /**
     * Does the same bounds-only measurement as the path overload, reading through the content
     * resolver. The stream is closed after decoding.
     */
    fun getBitmapSize(uri: Uri): Point? {
        try {
            val resolver = App.context.contentResolver
            val inputStream = resolver.openInputStream(uri)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream?.close()
            return Point(options.outWidth, options.outHeight)
        } catch (t: Throwable) {
            Logger.error { t.toString() }
        }
        return null
    }

    /**
     * Scales down only, keeping the aspect ratio and fitting within maxWidth x maxHeight. The
     * larger ratio sets the limiting side. For example, 4000x3000 into 1920x1080 gives ratios 2.08
     * and 2.78, so the result is 1440x1080. An image that already fits comes back as the same
     * instance, not a copy.
     */
    fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        if (bitmap.width > 0 && bitmap.height > 0) {
            val w = bitmap.width
            val h = bitmap.height
            val widthRatio = w / maxWidth.toFloat()
            val heightRatio = h / maxHeight.toFloat()
            val maxScale = max(widthRatio, heightRatio)
            return if (maxScale > 1) {
                val newWidth: Int
                val newHeight: Int
                if (widthRatio > heightRatio) {
                    newWidth = maxWidth
                    newHeight = (h / widthRatio).toInt()
                } else {
                    newWidth = (w / heightRatio).toInt()
                    newHeight = maxHeight
                }
                Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
            } else {
                bitmap
            }
        }
        return bitmap
    }

    /**
     * @param target 新图
     * @param original 原图
     */
    fun convertTargetAlphaToOriginal(
        target: Bitmap,
        original: Bitmap,
        config: Bitmap.Config = Bitmap.Config.ARGB_8888
    ): Bitmap? {
        // The two images must match pixel for pixel, so a size mismatch returns null.
        if (target.width != original.width || target.height != original.height) {
            return null
        }

        val width = target.width
        val height = target.height

        val pixels = IntArray(width * height)
        val pixelsForBitmap2 = IntArray(width * height)

        target.getPixels(pixels, 0, width, 0, 0, width, height)
        original.getPixels(pixelsForBitmap2, 0, width, 0, 0, width, height)

        var i: Int
        var j: Int
        i = 0
        while (i < height) {
            j = 0
            while (j < width) {
                // The result keeps the RGB of target and the alpha of original. For example,
                // target 0xFF112233 with original 0x80ABCDEF gives 0x80112233.
                val index = i * width + j

                // Convert alpha in bitmap2 to current bitmap
                pixels[index] = (pixels[index] and 0x00FFFFFF) or (pixelsForBitmap2[index] and 0xFF000000.toInt())

                j++
            }
            i++
        }

        val newBitmap = Bitmap.createBitmap(width, height, config)
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return newBitmap
    }


    /**
     * 转为黑白 mask 图
     *
     * @param bitmap 原图
     */
    fun convertToBlackWhiteMask(
        bitmap: Bitmap,
        config: Bitmap.Config = Bitmap.Config.RGB_565
    ): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val index = y * width + x
                // Only fully transparent pixels (alpha 0) become opaque white. Every other alpha,
                // even 0x01, becomes 0.
                if ((pixels[index] and 0xFF000000.toInt()).ushr(24) == 0) {
                    pixels[index] = 0xFFFFFFFF.toInt()
                } else {
                    pixels[index] = 0
                }
            }
        }
        // With the default RGB_565 config there is no alpha channel, so the 0 pixels come out
        // black.
        val maskBitmap = Bitmap.createBitmap(width, height, config)
        maskBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return maskBitmap
    }

    fun saveBitmap(
        bitmap: Bitmap,
        path: String,
        quality: Int = 80,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    ): Boolean {
        // If the path cannot be opened, the exception from FileOutputStream propagates. The result
        // is compress's own Boolean, and the stream is closed after it.
        val fos = FileOutputStream(path)
        return bitmap.compress(format, quality, fos).also {
            fos.closeQuietly()
        }
    }

    fun getBitmapConfig(bitmap: Bitmap): Bitmap.Config {
        // Throws if the bitmap reports no config.
        return bitmap.config!!
    }

    fun cropCenterSquareByMinSide(bitmap: Bitmap, recycle: Boolean = false) : Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        // A square input is returned as is, and recycle is ignored in that case.
        if (w == h) {
            return bitmap
        }
        val minSize = min(w, h)
        val result = Bitmap.createBitmap(minSize, minSize, getBitmapConfig(bitmap))
        val canvas = Canvas(result)
        // The offsets are negative or zero and centre the source. For example, 400x300 gives
        // minSize 300, offsetX -50 and offsetY 0, so the middle 300 columns are drawn.
        val offsetX = (minSize - w) / 2
        val offsetY = (minSize - h) / 2
        canvas.translate(offsetX.toFloat(), offsetY.toFloat())
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        // The source is recycled only after it has been drawn into result.
        if (recycle) {
            bitmap.recycle()
        }
        return result
    }

    fun writeBitmapToFile(bitmap: Bitmap, path: String, isRecycle: Boolean = false): Boolean {
        val file = File(path)
        return try {
            val parent = file.parentFile
            if (parent != null && !parent.exists()) {
                // Missing parent directories are created before the stream is opened.
                parent.mkdirs()
            }
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                // Recycling happens after compress has consumed the pixels, so the bitmap must not
                // be used again when isRecycle is true.
                if (isRecycle) {
                    bitmap.recycle()
                }
                out.flush()
            }
            Logger.debug("BitmapUtils") {
                "writeBitmapToFile Success:" + file.absoluteFile
            }
            // Returns true whenever no exception was thrown. The Boolean from compress is not
            // checked.
            true
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger.error("BitmapUtils") {
                "writeBitmapToFile Failed:" + file.absoluteFile
            }
            false
        }
    }

    fun loadBitmapFromSource(
        resource: Resources,
        resId: Int
    ): Bitmap? = BitmapFactory.Options().apply {
        // inScaled = false skips density scaling, so the bitmap keeps the resource's stored pixel
        // size. An OutOfMemoryError is turned into null.
        inScaled = false
        inPurgeable = true
        inPreferredConfig = Bitmap.Config.ARGB_8888
    }.let { bitmapFactoryOptions ->
        try {
            BitmapFactory.decodeResource(resource, resId, bitmapFactoryOptions)
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    fun loadBitmapFromStream(
        stream: InputStream?
    ): Bitmap? = stream?.let {
        try {
            // Decodes at full size without subsampling. The Rect only receives padding. A null
            // stream or an OutOfMemoryError gives null.
            BitmapFactory.Options().apply {
                inJustDecodeBounds = false
                inPurgeable = true
                inScaled = false
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }.let { bitmapFactoryOptions ->
                BitmapFactory.decodeStream(stream, Rect(), bitmapFactoryOptions)
            }
        } catch (oom: OutOfMemoryError) {
            null
        }
    }

    fun loadBitmapFromStream(
        stream: InputStream?,
        options: BitmapFactory.Options,
        maxWidth: Int,
        maxHeight: Int
    ): Bitmap? {
        // maxWidth and maxHeight only act as a product budget, so each side is not capped on its
        // own. The caller's options object is mutated here.
        val scale = computeSampleSize(options, -1, maxWidth * maxHeight)
        options.inSampleSize = scale
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        return try {
            BitmapFactory.decodeStream(stream, null, options)
        } catch (oom: OutOfMemoryError) {
            null
        }
    }

    fun loadBitmapFromFile(
        filePath: String?,
        maxWidth: Int = -1,
        maxHeight: Int = -1
    ): Bitmap? {
        if (!FileUtil.exists(filePath)) {
            return null
        }
        var testStream: InputStream? = null
        var realStream: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            testStream = StreamUtils.getInputStreamFromFile(filePath)
            // If either limit is -1, the file is decoded at full size in one pass.
            bitmap = if (maxHeight == -1 || maxWidth == -1) {
                loadBitmapFromStream(testStream)
            } else {
                val opts = BitmapFactory.Options().apply {
                    inScaled = false
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                    inJustDecodeBounds = true
                }
                // The bounds pass consumes the stream, so the file is reopened for the real
                // decode. For example, 4000x3000 with 1920x1080 samples by 4 to 1000x750.
                BitmapFactory.decodeStream(testStream, Rect(), opts)
                try {
                    testStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                realStream = StreamUtils.getInputStreamFromFile(filePath)
                loadBitmapFromStream(realStream, opts, maxWidth, maxHeight)
            }
        } catch (e: IOException) {
        } finally {
            // IOExceptions are swallowed, so any failure yields null. Both streams are closed on
            // every path.
            if (testStream != null) {
                try {
                    testStream?.close()
                } catch (e: IOException) {
                }
            }
            if (realStream != null) {
                try {
                    realStream.close()
                } catch (e: IOException) {
                }
            }
        }
        return bitmap
    }
}
