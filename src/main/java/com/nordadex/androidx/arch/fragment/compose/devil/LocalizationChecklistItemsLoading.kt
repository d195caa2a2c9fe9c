package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.dialog.AiLoadingDialogView
import com.nordadex.beautyplusvideo.dialog.AiLoadingDialog_Preview
import com.nordadex.beautyplusvideo.dialog.AiMultiTaskLoadingDialogView1
import com.nordadex.beautyplusvideo.dialog.AiMultiTaskLoadingDialogView2
import com.nordadex.beautyplusvideo.dialog.DrawableAlertDialogView_Cancel
import com.nordadex.beautyplusvideo.dialog.LoadingDialogWithCancelable_CheckView
import com.nordadex.beautyplusvideo.dialog.LoadingEffectDialogView
import com.nordadex.beautyplusvideo.dialog.TrimLoadingDialogView

/*
 * Localization checklist items for the loading and cancel dialogs.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// AI loading
@Composable
internal fun LocalizationChecklistItem51() {
    AiLoadingDialog_Preview()
}

// AI 加载弹窗
@Composable
internal fun LocalizationChecklistItem52() {
    AiLoadingDialogView()
}

// 试用loading弹窗1
@Composable
internal fun LocalizationChecklistItem53() {
    AiMultiTaskLoadingDialogView1()
}

// 试用loading弹窗2
@Composable
internal fun LocalizationChecklistItem54() {
    AiMultiTaskLoadingDialogView2()
}

// 裁剪Loading弹窗
@Composable
internal fun LocalizationChecklistItem55() {
    TrimLoadingDialogView()
}

// 取消任务弹窗
@Composable
internal fun LocalizationChecklistItem56() {
    DrawableAlertDialogView_Cancel()
}

// Loading 弹窗
@Composable
internal fun LocalizationChecklistItem57() {
    LoadingDialogWithCancelable_CheckView()
}

// 保存进度弹窗
@Composable
internal fun LocalizationChecklistItem58() {
    LoadingEffectDialogView()
}
