/*
 * Returns a click handler for the analyse hint. It notifies the state holder and pauses playback,
 * then opens the subscription dialog, tagged with the enhance type's analytics name plus "_hint"
 * and ignoring dismissal.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.lifecycle.lifecycleScope

import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog

internal fun VideoEnhanceScreen.AnalyseHintClick(): () -> Unit = {
    stateHolder.analyseHintClick()
    stateHolder.pause()
    navController.showSubscriptionDialog(
            lifecycleScope,
            stateHolder.enhanceType.analyticsSource,
            materialId = null,
            hintTag = stateHolder.enhanceType.analyticsSource.analyticsName + "_hint",
            taskId = taskId,
            onDismiss = NoOpBoolean
    )
}
