/*
 * Lazily builds a log line with the sought sticker id and the string form of its sticker info
 * entity.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.Sticker

internal class StickerMessage(private val sticker: Sticker) : () -> String {
    override fun invoke(): String ="Will find stickerId = ${sticker.mId}  ${sticker.stickerInfoEntity}"
}
