package com.nordadex.beautyplusvideo.utils

import android.content.Context
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Stream helpers of the app's file, bitmap, asset and task code.
 */
object StreamUtils {

    /** Copies everything left in input to output; neither is closed. */
    @JvmStatic
    fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)

    /** Closes the stream, ignoring a null one and any error on close. */
    @JvmStatic
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (_: Exception) {
        }
    }

    /** Reads the rest of the stream as UTF-8 text. */
    @JvmStatic
    fun readFully(input: InputStream): String = input.readBytes().toString(Charsets.UTF_8)

    @JvmStatic
    fun writeByte2OutputStream(bytes: ByteArray, output: OutputStream) {
        output.write(bytes)
        output.flush()
    }

    /** The text of an asset file. */
    @JvmStatic
    fun getStringFromAssert(context: Context, fileName: String): String =
        context.assets.open(fileName).use { readFully(it) }

    /** A stream over the file, or null when it can't be opened. */
    @JvmStatic
    fun getInputStreamFromFile(filePath: String?): InputStream? =
        try {
            filePath?.let { FileInputStream(File(it)) }
        } catch (_: Exception) {
            null
        }
}
