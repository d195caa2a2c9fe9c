/*
 * Shares the recommendation to the chosen platform using the activity, and shows any non-null
 * result as a long toast; a null result shows nothing.
 */
package com.nordadex.beautyplusvideo.business.album

import android.widget.Toast
import com.nordadex.beautyplusvideo.business.save.SharePlatform

internal class ShareRecommendHandler(private val screen: AlbumScreen) :
    (SharePlatform) -> Unit {

    override operator fun invoke(it: SharePlatform) {
        val result =
            screen.subscriptionStateHolder.shareRecommendTo(screen.requireActivity(), it)
        if (result != null) {
            Toast.makeText(screen.requireActivity(), result, Toast.LENGTH_LONG)
                .show()
        }
    }
}
