/*
 * Fixed log text for a closed enhance channel, given as a message function that is called only
 * when the text is needed.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

internal class ChannelClosedMessage : () -> String {
    override fun invoke(): String {
        return "Video enhance channel closed"
    }
}
