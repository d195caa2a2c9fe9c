package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.rmbg.PreviewRemoveBgScreenPage0
import com.nordadex.beautyplusvideo.business.rmbg.PreviewRemoveBgScreenPage2
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkScreenView_FailedRetryDialog_Check
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkScreenView_LightPreview
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkScreenView_NotSupportDialog_Check
import com.nordadex.beautyplusvideo.business.save.SaveScreenView_LightPreview

/*
 * Localization checklist items for background and watermark removal and the save page.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 去背景 1
@Composable
internal fun LocalizationChecklistItem33() {
    PreviewRemoveBgScreenPage0()
}

// 去背景 2
@Composable
internal fun LocalizationChecklistItem34() {
    PreviewRemoveBgScreenPage2()
}

// 去水印
@Composable
internal fun LocalizationChecklistItem35() {
    VideoRemoveWatermarkScreenView_LightPreview()
}

// 去水印不支持提示弹窗
@Composable
internal fun LocalizationChecklistItem36() {
    VideoRemoveWatermarkScreenView_NotSupportDialog_Check()
}

// 去水印失败重试弹窗
@Composable
internal fun LocalizationChecklistItem37() {
    VideoRemoveWatermarkScreenView_FailedRetryDialog_Check()
}

// 保存分享页
@Composable
internal fun LocalizationChecklistItem38() {
    SaveScreenView_LightPreview()
}
