/*
 * Returns a constant text describing a failure during enhancement.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

internal object EnhanceErrorMessage : () -> String {
    override fun invoke() = "something error during enhance."
}
