/*
 * Opens the subscription paywall for the work's formula. collectFormulaUsageInfo receives the
 * work's formula bean and true. Each of its callback's four package lists is joined with commas,
 * with a null list staying null, and passed on with the optional tag and the screen's task id.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.startSubscriptionScreen

suspend fun VideoStudioScreen.collectSubscriptionUsage(tag : String? = null) {
    studioStateHolder.collectFormulaUsageInfo(studioStateHolder.workFormulaDetailBean, true) { effectPackages, facePackages, stickerPackages, bgMusicPackages ->
        navController.startSubscriptionScreen(
            source1 = SubAnalyticsSource.FORMULA,
            tag = tag,
            oriProString = effectPackages?.joinToString(","),
            userAddedProString = facePackages?.joinToString(","),
            oriProMixString = stickerPackages?.joinToString(","),
            userAddedProMixString = bgMusicPackages?.joinToString(","),
            taskId = taskId,
        )
    }
}
