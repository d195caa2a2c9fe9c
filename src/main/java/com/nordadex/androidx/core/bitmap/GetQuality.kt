/*
 * Finds a quality by encoding the bitmap into memory again and again, lowering it by step until
 * the output fits maxBytes or the quality reaches zero.
 */
package com.nordadex.androidx.core.bitmap

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Bitmap.getQuality(
    format: Bitmap.CompressFormat,
    maxBytes: Int,
    step: Int,
): Int {
    var useQuality = 100
    withContext(Dispatchers.Default) {
        val baos = ByteArrayOutputStream()
        baos.use {
            while (true) {
                baos.reset() // 重置baos使其为空
                compress(format, useQuality, baos) // 将压缩数据存放到baos中
                if ((baos.toByteArray().size > maxBytes) && useQuality > 0) {
                    // With step 30 the quality runs 100, 70, 40, 10, 0, and 0 is returned even if
                    // the output is still larger than maxBytes.
                    useQuality = (useQuality - step).coerceAtLeast(0) // 每次都减对应的step压缩
                } else {
                    break
                }
            }
        }
    }
    return useQuality
}
