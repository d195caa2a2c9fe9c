/*
 * Builds lazy log text that names the source video URL for an enhance start.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

internal class RequestStartMessage(
    private val videoUrl: String
) : () -> String {
    override fun invoke(): String {
        return "Video enhance start: url = $videoUrl"
    }
}
