/*
 * Lazily builds a log line naming the id of the sticker animation entity found.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity

internal class StickerAnimFoundMessage(private val animationEntity: MaterialAnimationEntity) : () -> String {
    override fun invoke(): String = "Real find sticker anim =  = ${animationEntity.mId}"
}
