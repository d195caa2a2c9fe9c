/*
 * Builds, when invoked, a log line giving a custom sticker's path and its size, which prints
 * through SizeF's own toString.
 */
package com.nordadex.beautyplusvideo.garsario

import android.util.SizeF

class ApplyCustomStickerLog(
    private val size: SizeF,
    private val path: String
): () -> String {
    override fun invoke() = "Apply custom sticker size = $size, path = $path"
}
