/*
 * Lazily builds a log line naming the id of the placeholder animation entity found.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity

internal class PlaceHolderAnimFoundMessage(private val animation: MaterialAnimationEntity) : () -> String {
    override fun invoke(): String = "Real find placeholder animId = ${animation.mId}"
}
