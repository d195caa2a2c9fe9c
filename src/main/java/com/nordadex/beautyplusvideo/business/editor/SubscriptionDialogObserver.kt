/*
 * On true, opens the subscription dialog through the nav controller, using the formula analytics
 * source, no material id and the screen's task id. It then sets the trigger back to false.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog

class SubscriptionDialogObserver(
    private val screen: VideoStudioScreen,
) : Observer<Boolean> {

    override fun onChanged(show: Boolean) {
        if (show) {
            screen.navController.showSubscriptionDialog(
                scope = screen.lifecycleScope,
                analyticsSource = SubAnalyticsSource.FORMULA,
                materialId = null,
                taskId = screen.taskId,
            ) {
                // do nothing
            }
            // The reset runs right after the show call returns, not when the dialog closes,
            // because the callback passed above is empty.
            screen.studioStateHolder.showSubscriptionDialog.value = false
        }
    }
}
