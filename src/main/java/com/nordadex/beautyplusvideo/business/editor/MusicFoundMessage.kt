/*
 * Lazily builds a log line naming the id of the music info found.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.MusicTagEntity

internal class MusicFoundMessage(private val musicInfo: MusicTagEntity.MusicInfoEntity) : () -> String {
    override fun invoke(): String = "Real find musicId = ${musicInfo.mId}"
}
