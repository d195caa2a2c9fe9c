/*
 * Callback that gates export, sending a user who may not export yet into the share-to-export or
 * subscription flow instead.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.runtime.State

import com.google.android.gms.internal.play_billing.AiRepairAnalytics
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType

internal class VideoEnhanceScreenOnCreateView1_3(
    private val realSubscriber: Boolean,
    private val screen: VideoEnhanceScreen,
    private val shareToExportResultDelegate: State<Boolean>,
    private val isShareToExportDialogShowedDelegate: State<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        // Export goes ahead when realSubscriber is true or shareToExportResultDelegate holds true,
        // and only both being false blocks it.
        if (!realSubscriber && !shareToExportResultDelegate.value) {
            // Once the share-to-export dialog has already been shown, the subscription dialog
            // opens, otherwise the share-to-export dialog is made visible first.
            if (isShareToExportDialogShowedDelegate.value) {
                screen.openSubscriptionDialog()
            } else {
                screen.subscriptionStateHolder.setShareToExportDialogVisibility(true)
            }
        } else {
            screen.stateHolder.export(
                screen,
                if (screen.stateHolder.enhanceType == EnhanceType.AI_REPAIR) {
                    AiRepairAnalytics.usedFunctions(screen.aiRepairStateHolder.usedEffectBeans)
                } else {
                    null
                }
            )
        }
    }
}
