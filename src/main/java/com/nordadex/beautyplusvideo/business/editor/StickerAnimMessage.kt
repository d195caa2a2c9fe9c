/*
 * Lazily builds a log line naming the sticker animation id to be looked up.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.Animation

internal class StickerAnimMessage(private val animation: Animation) : () -> String {
    override fun invoke(): String = "Will find sticker anim = ${animation.mId}"
}
