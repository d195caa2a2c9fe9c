/*
 * Returns a constant status text each time it is invoked.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

internal object ProcessingStartMessage : () -> String {
    override fun invoke() = "Processing Start"
}
