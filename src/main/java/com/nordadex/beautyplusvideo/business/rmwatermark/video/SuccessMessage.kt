/*
 * Returns the constant text "Success" each time it is invoked.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

internal object SuccessMessage : () -> String {
    override fun invoke() = "Success"
}
