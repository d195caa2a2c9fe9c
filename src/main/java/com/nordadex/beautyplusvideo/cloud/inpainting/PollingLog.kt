/*
 * Formats a polling message with the attempt count, e.g. "times = 3".
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

internal class PollingLog(private val times: Int) : () -> String {
    override fun invoke(): String = "Image inpainting polling: times = $times"
}
