package com.nordadex.beautyplusvideo.business.makeup

import kotlinx.coroutines.delay
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity
import kotlinx.coroutines.flow.first

// Shows the pro tips banner once for 3 seconds when a pro entity is picked by a non-pro user.
internal suspend fun MakeupStateHolder.setCurrentSelectedSuspend(entity: MakeUpEntity) {
    if (entity.isPro() && !proTipShowed) {
        val shown = true
        val isProUser = billingRepository.subscribeStatus.first()
        if (!isProUser) {
            analyseHintImpression()
            _showProTipsBanner.value = shown
            // Marked before the pause, so another pro pick during it does not show the banner
            // again.
            proTipShowed = shown
            delay(3000L)
            _showProTipsBanner.value = false
            // Returning skips the hide branch below; the banner was already hidden above.
            return
        }
    }
    // Picking a non-pro entity hides a banner still showing from an earlier pro pick.
    if (!entity.isPro() && _showProTipsBanner.value) {
        _showProTipsBanner.value = false
    }
}
