/*
 * Lazily builds a log line naming the music id to be looked up.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.Music

internal class MusicFindMessage(private val music: Music) : () -> String{
    override fun invoke(): String  = "Will find musicId = ${music.mId}"
}
