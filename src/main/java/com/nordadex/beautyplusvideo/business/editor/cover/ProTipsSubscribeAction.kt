/*
 * Handles the pro tips subscribe action: it pauses playback, hides the banner, reports the click
 * and opens the subscribe page, in that order.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import com.nordadex.beautyplusvideo.business.editor.FreeTrialTipsStateHolder
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder

/**
 * As a () -> Unit, an instance fits wherever a no-argument callback is taken.
 */
internal class ProTipsSubscribeAction(
    private val studioStateHolder: VideoStudioStateHolder,
    private val freeTrialTipsStateHolder: FreeTrialTipsStateHolder,
) : () -> Unit {

    override fun invoke() {
        // pause playback
        studioStateHolder.pause()
        // hide tips
        freeTrialTipsStateHolder.hideProTipsBanner()
        // report click
        FreeTrialTipsStateHolder.reportClick(freeTrialTipsStateHolder)
        // jump to subscribe page
        studioStateHolder.jumpToSubscribe()
    }
}
