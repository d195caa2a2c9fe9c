/*
 * Lazily builds a log line naming the id of the custom sticker animation entity found; the text is
 * only formatted when invoked.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity

internal class CustomStickerAnimFoundMessage(private val animationEntity: MaterialAnimationEntity) : () -> String {
    override fun invoke(): String = "Real find custom sticker anim =  = ${animationEntity.mId}"
}
