/*
 * Lazily builds a log line naming the id of the placeholder frame entity found.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.FrameEntity

internal class PlaceHolderBorderFoundMessage(private val frame: FrameEntity) : () -> String {
    override fun invoke(): String = "Real find placeholder boardId = ${frame.mId}"
}
