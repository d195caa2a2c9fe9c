package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundScreenView_Preview
import com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundScreenView_Preview1
import com.nordadex.beautyplusvideo.business.magic.dialog.MagicAiLoadingDialogView_LightPreview
import com.nordadex.beautyplusvideo.business.magic.dialog.MagicPromptDialogView
import com.nordadex.beautyplusvideo.business.magic.dialog.MagicReplacePromptView_LightPreview

/*
 * Localization checklist items for the magic background, replace and save screens.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 魔法背景
@Composable
internal fun LocalizationChecklistItem20() {
    MagicBackgroundScreenView_Preview()
}

// 魔法背景编辑模式
@Composable
internal fun LocalizationChecklistItem21() {
    MagicBackgroundScreenView_Preview1()
}

// Ai loading
@Composable
internal fun LocalizationChecklistItem22() {
    MagicAiLoadingDialogView_LightPreview()
}

// 魔法背景提示语
@Composable
internal fun LocalizationChecklistItem23() {
    MagicPromptDialogView(false, {}, {}, true)
}

// 智能替换提示语
@Composable
internal fun LocalizationChecklistItem24() {
    MagicReplacePromptView_LightPreview()
}

// 智能替换
@Composable
internal fun LocalizationChecklistItem25() {
    MagicReplaceScreenViewChecklistItem()
}

// 智能替换提示
@Composable
internal fun LocalizationChecklistItem26() {
    MagicReplaceInputTipsChecklistItem()
}

// 魔法保存页
@Composable
internal fun LocalizationChecklistItem27() {
    MagicSaveScreenChecklistItem()
}
