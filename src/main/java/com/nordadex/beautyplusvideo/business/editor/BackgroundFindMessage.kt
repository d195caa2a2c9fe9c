/*
 * Lazily builds a log line naming the background id to be looked up.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class BackgroundFindMessage(private val id: String) : () -> String {
    override fun invoke(): String = "Will find backgroundId = $id"
}
