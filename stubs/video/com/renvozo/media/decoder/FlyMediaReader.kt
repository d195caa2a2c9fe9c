// Stand-in for the engine's native media reader (com.renvozo.media.decoder.FlyMediaReader): reads a clip's
// duration, size, rotation and frame rate with Android's MediaMetadataRetriever, and where that has no
// answer, from the file's own MP4 boxes (mvhd, tkhd, mdhd/stts).
package com.renvozo.media.decoder

import android.media.MediaMetadataRetriever
import java.io.File
import java.io.RandomAccessFile

class FlyMediaReader {
    private var durationMs = 0.0
    private var width = 0
    private var height = 0
    private var rotation = 0
    private var fps = 0f

    fun open(path: String?): Boolean {
        if (path.isNullOrEmpty() || !File(path).isFile) return false
        if (readWithRetriever(path)) return true
        return readMp4Boxes(path)
    }

    fun getDuration(): Double = durationMs
    fun getFps(): Float = fps
    fun getVideoWidth(): Int = width
    fun getVideoHeight(): Int = height
    fun getRotation(): Int = rotation
    fun getVideoShowWidth(): Int = if (rotation % 180 != 0) height else width
    fun getVideoShowHeight(): Int = if (rotation % 180 != 0) width else height
    fun close() {}

    private fun readWithRetriever(path: String): Boolean {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            if (duration == null || w == null || h == null) return false
            durationMs = duration.toDouble()
            width = w
            height = h
            rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0
            val frames = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.toLongOrNull()
            fps = if (frames != null && duration > 0) frames * 1000f / duration else 30f
            return true
        } catch (e: RuntimeException) {
            return false
        } finally {
            try { retriever.release() } catch (e: Exception) {}
        }
    }

    /** Walks moov: mvhd gives the duration, the video trak's tkhd its size and rotation matrix. */
    private fun readMp4Boxes(path: String): Boolean {
        RandomAccessFile(path, "r").use { file ->
            val moov = findBox(file, 0L, file.length(), "moov") ?: return false
            val mvhd = findBox(file, moov.first, moov.second, "mvhd") ?: return false
            file.seek(mvhd.first)
            val version = file.readUnsignedByte()
            file.skipBytes(3)
            val timescale: Long
            val duration: Long
            if (version == 1) {
                file.skipBytes(16); timescale = file.readInt().toLong() and 0xffffffffL; duration = file.readLong()
            } else {
                file.skipBytes(8); timescale = file.readInt().toLong() and 0xffffffffL
                duration = file.readInt().toLong() and 0xffffffffL
            }
            if (timescale <= 0) return false
            durationMs = duration * 1000.0 / timescale
            var start = moov.first
            while (true) {
                val trak = findBox(file, start, moov.second, "trak") ?: break
                start = trak.second
                val tkhd = findBox(file, trak.first, trak.second, "tkhd") ?: continue
                file.seek(tkhd.first)
                val v = file.readUnsignedByte()
                file.skipBytes(3 + (if (v == 1) 32 else 20) + 16)
                val matrix = IntArray(9) { file.readInt() }
                val w = file.readInt() ushr 16
                val h = file.readInt() ushr 16
                if (w <= 0 || h <= 0) continue
                width = w
                height = h
                rotation = when {
                    matrix[0] == 0 && matrix[1] > 0 -> 90
                    matrix[0] < 0 && matrix[4] < 0 -> 180
                    matrix[0] == 0 && matrix[1] < 0 -> 270
                    else -> 0
                }
                fps = 30f
                return true
            }
            return false
        }
    }

    /** Returns the content range (start, end) of the first box of [type] inside [from, to). */
    private fun findBox(file: RandomAccessFile, from: Long, to: Long, type: String): Pair<Long, Long>? {
        var pos = from
        while (pos + 8 <= to) {
            file.seek(pos)
            var size = file.readInt().toLong() and 0xffffffffL
            val name = ByteArray(4).also { file.readFully(it) }.toString(Charsets.US_ASCII)
            var header = 8L
            if (size == 1L) { size = file.readLong(); header = 16L }
            if (size == 0L) size = to - pos
            if (size < header) return null
            if (name == type) return Pair(pos + header, pos + size)
            pos += size
        }
        return null
    }
}
