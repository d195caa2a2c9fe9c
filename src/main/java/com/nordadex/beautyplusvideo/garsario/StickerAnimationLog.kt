/*
 * Builds, when invoked, a log line naming a sticker's animation path.
 */
package com.nordadex.beautyplusvideo.garsario

class StickerAnimationLog(
    private val animPath: String,
): () -> String {
    override fun invoke() = "Sticker animation path = $animPath"
}
