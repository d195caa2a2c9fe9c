/*
 * Confirms a trim, checking whether a long selection needs a subscription before trimming starts.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal fun VideoEnhanceScreen.TrimConfirm(isSubscriber: () -> Boolean): () -> Unit = {
    val trimParams = stateHolder.trimParams
    val selectedDuration = trimParams.endTime.value - trimParams.startTime.value
    // Ranges longer than one minute require a subscription
    if (selectedDuration > 60_000L && !isSubscriber()) {
        stateHolder.pause()
        openSubscriptionDialog()
    } else {
        stateHolder.startTrimming()
    }
}
