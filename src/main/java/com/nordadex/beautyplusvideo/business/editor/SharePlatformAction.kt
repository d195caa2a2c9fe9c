/*
 * Shares the recommendation to the chosen platform and shows a long toast only when the holder
 * returns a non-null message; a null result shows nothing.
 */
package com.nordadex.beautyplusvideo.business.editor

import android.widget.Toast
import com.nordadex.beautyplusvideo.business.save.SharePlatform

internal class SharePlatformAction(
    private val screen: VideoStudioScreen
) : (SharePlatform) -> Unit {
    override fun invoke(platform: SharePlatform) {
        val messageId = screen.subscriptionStateHolder.shareRecommendTo(screen.requireActivity(), platform)
        messageId?.let {
            Toast.makeText(screen.requireActivity(), it, Toast.LENGTH_LONG).show()
        }
    }
}
