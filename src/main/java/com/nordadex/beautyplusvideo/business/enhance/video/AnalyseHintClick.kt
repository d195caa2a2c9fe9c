package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.lifecycle.lifecycleScope

import com.nordadex.beautyplusvideo.business.subscription.showMaterialSubscriptionDialog

/**
 * Records the hint click and pauses playback before opening the dialog. The analytics name gets a
 * "_hint" suffix.
 */
private fun VideoEnhanceScreen.AnalyseHintClick(): () -> Unit = {
    getStateHolder().analyseHintClick()
    getStateHolder().pause()
    showMaterialSubscriptionDialog(
            getNavController(),
            lifecycleScope,
            getStateHolder().getEnhanceType().analyticsSource,
            getStateHolder().getEnhanceType().analyticsSource.analyticsName + "_hint",
            getTaskId(),
            NoOpBoolean
    )
}
