/*
 * Supplies a fixed log message saying the inpainting channel closed.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

internal object ChannelClosedLog : () -> String {
    override fun invoke(): String = "Image inpainting channel closed."
}
