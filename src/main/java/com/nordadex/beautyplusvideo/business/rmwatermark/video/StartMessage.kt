/*
 * Returns the constant text "Start" each time it is invoked.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

internal object StartMessage : () -> String {
    override fun invoke() = "Start"
}
