/*
 * Lazily builds a log line for the background found; a null entity logs the id as null.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.BackgroundEntity

internal class BackgroundFoundMessage(private val backgroundEntity: BackgroundEntity?) : () -> String {
    override fun invoke(): String = "Real find backgroundId = ${backgroundEntity?.mId}"
}
