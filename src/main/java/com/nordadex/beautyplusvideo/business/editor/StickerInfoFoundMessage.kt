/*
 * Lazily builds a log line naming the id of the sticker info entity found.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity

internal class StickerInfoFoundMessage(private val stickerInfo: StickerPackTagEntity.StickerInfoEntity) : () -> String {
    override fun invoke(): String = "Real find stickerId = ${stickerInfo.mId}"
}
