/*
 * Lazily builds a log line naming the placeholder animation id sought.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class PlaceHolderAnimMessage(private val animationId: String ) : () -> String {
    override fun invoke(): String = "Will find placeholder animId = $animationId"
}
