/*
 * Callback that takes a SharePlatform and passes it to shareRecommendTo, together with the
 * screen's activity.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import android.widget.Toast

import com.nordadex.beautyplusvideo.business.save.SharePlatform

internal class VideoEnhanceScreenOnCreateView1_34(
    private val screen: VideoEnhanceScreen,
) : Function1<SharePlatform, Unit> {

    override fun invoke(it: SharePlatform) {
        // A non-null returned message is shown as a long Toast, and a null result shows nothing.
        screen.subscriptionStateHolder.shareRecommendTo(screen.requireActivity(), it)?.let { message ->
            Toast.makeText(screen.requireActivity(), message, Toast.LENGTH_LONG).show()
        }
    }
}
