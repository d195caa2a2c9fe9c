/*
 * Lazily builds a log line naming, by id, the custom sticker about to be applied.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.CustomSticker

internal class CustomStickerMessage(private val customSticker: CustomSticker) : () -> String {
    override fun invoke(): String = "Will apply custom sticker = ${customSticker.id}"
}
