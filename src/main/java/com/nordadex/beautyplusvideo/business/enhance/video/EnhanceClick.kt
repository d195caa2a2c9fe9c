/*
 * Decides what the enhance button does. Subscribers, and any type other than AI_REPAIR, enhance
 * straight away with the AI repair params. For everyone else, the result depends on the remaining
 * trial uses.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType

private fun VideoEnhanceScreen.EnhanceClick(isSubscriber: () -> Boolean, remainingTrailTimes: () -> Int): () -> Unit = {
    if (isSubscriber() || getStateHolder().getEnhanceType() != EnhanceType.AI_REPAIR) {
        getStateHolder().enhance(getAiRepairStateHolder().buildEnhanceParams())
    } else {
        // Non-subscribers without trial uses left are sent to the subscription dialog
        if (remainingTrailTimes() < 1) {
            // Example: if remainingTrailTimes() returns 0, then 0 < 1 opens the dialog, while 1
            // would enhance.
            showSubscriptionDialog()
        } else {
            getStateHolder().enhance(getAiRepairStateHolder().buildEnhanceParams())
        }
    }
}
