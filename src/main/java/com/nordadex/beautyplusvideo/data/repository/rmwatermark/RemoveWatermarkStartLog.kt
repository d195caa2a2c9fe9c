/*
 * Supplies a fixed start message as a reusable no-argument function object.
 */
package com.nordadex.beautyplusvideo.data.repository.rmwatermark

internal object RemoveWatermarkStartLog : () -> String {

    override fun invoke(): String = "Remove watermark start"

}
