/*
 * Builds, when invoked, a log line naming a custom sticker's animation path.
 */
package com.nordadex.beautyplusvideo.garsario

class CustomStickerAnimationLog(
    private val animPath: String,
): () -> String {
    override fun invoke() = "Custom sticker animation path = $animPath"
}
