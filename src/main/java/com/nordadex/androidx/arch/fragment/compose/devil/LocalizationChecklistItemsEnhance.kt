package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.enhance.guide.enhanceSelectorView
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairBottomView_Preview
import com.nordadex.beautyplusvideo.business.enhance.video.VideoCompareSelector_Preview
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreenView
import com.nordadex.beautyplusvideo.business.enhance.video.showAiGenerateFailedDialog

/*
 * Localization checklist items for the quality enhance screens and dialog.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 画质修复选择页
@Composable
internal fun LocalizationChecklistItem12() {
    // The selector as its screen shows it, for a subscriber with no trial time left.
    enhanceSelectorView(onBackClick = {}, {}, { false }, true, remainingTime = 0, checkAiColorTool = false)
}

// 画质增强AI修复
@Composable
internal fun LocalizationChecklistItem13() {
    VideoEnhanceScreenView()
}

// 画质修复底部栏
@Composable
internal fun LocalizationChecklistItem14() {
    AiRepairBottomView_Preview()
}

// 画质修复
@Composable
internal fun LocalizationChecklistItem15() {
    VideoCompareSelector_Preview()
}

// 画质增强算法出错提示弹窗
@Composable
internal fun LocalizationChecklistItem16() {
    showAiGenerateFailedDialog()
}
