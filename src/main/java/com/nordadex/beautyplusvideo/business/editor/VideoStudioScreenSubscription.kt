package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.startSubscriptionScreen

suspend fun VideoStudioScreen.collectSubscriptionUsage(tag : String? = null) {
    // Missing package lists stay null rather than becoming empty strings; present ones are
    // comma-joined, e.g. ["a", "b"] becomes "a,b".
    studioStateHolder.collectFormulaUsageInfo(studioStateHolder.workFormulaDetailBean) { effectPackages, facePackages, stickerPackages, bgMusicPackages ->
        navController.startSubscriptionScreen(
            source = SubAnalyticsSource.FORMULA,
            tag = tag,
            formulaEffectPackages = effectPackages?.joinToString(","),
            formulaFacePackages = facePackages?.joinToString(","),
            formulaStickerPackages = stickerPackages?.joinToString(","),
            formulaMusicPackages = bgMusicPackages?.joinToString(","),
            shouldPurchase = true,
            taskId = taskId,
        )
    }
}
