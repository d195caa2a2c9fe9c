/*
 * Lazily builds a log line naming the placeholder border id sought.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class PlaceHolderBorderMessage(private val borderId: String) : () -> String {
    override fun invoke(): String = "Will find placeholder boardId = $borderId"
}
