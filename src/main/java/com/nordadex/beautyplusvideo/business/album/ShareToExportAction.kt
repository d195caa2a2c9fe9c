/*
 * Decides what an add-to-task request does. Subscribers, and users whose share-to-export has
 * succeeded, run AddToTaskJob at once; otherwise the share-to-export dialog appears the first time
 * and the subscription dialog after that. The states are read at call time, so the choice follows
 * their latest values.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import kotlinx.coroutines.launch

private class ShareToExportAction(
    private val screen: AlbumScreen,
    private val isSubscriberState: State<Boolean>,
    private val shareToExportResultState: State<Boolean>,
    private val isShareToExportDialogShowedState: State<Boolean>
) :
    () -> Unit {

    override operator fun invoke() {
        if (isSubscriberState.value || shareToExportResultState.value) {
            screen.lifecycleScope.launch {
                AddToTaskJob(screen).invoke()
            }
        } else {
            if (isShareToExportDialogShowedState.value) {
                // The analytics source is QUALITY_ENHANCE_BATCH_ADD for the video enhance target
                // and NONE for any other route.
                screen.showSubscriptionDialog(
                    if (screen.targetRouteArg == VideoEnhanceScreen.route) SubAnalyticsSource.QUALITY_ENHANCE_BATCH_ADD else SubAnalyticsSource.NONE
                )
            } else {
                screen.subscriptionStateHolder.setShareToExportDialogVisibility(true)
            }
        }
    }
}
