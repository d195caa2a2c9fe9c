package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.onboarding.OnboardingScreenView_Check
import com.nordadex.beautyplusvideo.business.review.GoogleReviewDialogView_Preview
import com.nordadex.beautyplusvideo.business.review.ReviewFeedbackDialog_Preview

/*
 * Localization checklist items for makeup, onboarding and rating.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 美妆页
@Composable
internal fun LocalizationChecklistItem28() {
    MakeupScreenChecklistItem()
}

// 编辑页订阅横幅提示
@Composable
internal fun LocalizationChecklistItem29() {
    ProTipBannerChecklistItem()
}

// Onboarding
@Composable
internal fun LocalizationChecklistItem30() {
    OnboardingScreenView_Check()
}

// 打分
@Composable
internal fun LocalizationChecklistItem31() {
    GoogleReviewDialogView_Preview()
}

// 打分反馈
@Composable
internal fun LocalizationChecklistItem32() {
    ReviewFeedbackDialog_Preview()
}
