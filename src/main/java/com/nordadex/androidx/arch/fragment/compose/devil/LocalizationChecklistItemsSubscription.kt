package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialogPreview
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionScreenView
import com.nordadex.beautyplusvideo.business.subscription.detain.SubscriptionDetainmentView_Preview
import com.nordadex.beautyplusvideo.business.subscription.dialog.ExclusiveOfferView_Preview
import com.nordadex.beautyplusvideo.business.subscription.dialog.LifetimeOfferView_Preview
import com.nordadex.beautyplusvideo.business.subscription.dialog.showIntroductionDialogView

/*
 * Localization checklist items for the subscription screens and dialogs.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 订阅弹窗
@Composable
internal fun LocalizationChecklistItem42() {
    SubscriptionDialogPreview()
}

// 未订阅页
@Composable
internal fun LocalizationChecklistItem43() {
    SubscriptionScreenView(products = emptyList(), isSubscribedUser = false)
}

// 已订阅页
@Composable
internal fun LocalizationChecklistItem44() {
    SubscriptionScreenView(products = emptyList(), isSubscribedUser = true, lastSubscriptionExpiredTime = System.currentTimeMillis())
}

// 订阅挽留窗口
@Composable
internal fun LocalizationChecklistItem45() {
    SubscriptionDetainmentView_Preview()
}

// 专属订阅
@Composable
internal fun LocalizationChecklistItem46() {
    ExclusiveOfferView_Preview()
}

// 免费试用说明弹窗
@Composable
internal fun LocalizationChecklistItem47() {
    // The introduction as its dialog shows it, without a product and without the price.
    showIntroductionDialogView(productWrapper = null, onCancel = {}, onActive = {}, showPrice = false)
}

// 专属永久订阅
@Composable
internal fun LocalizationChecklistItem48() {
    LifetimeOfferView_Preview()
}
