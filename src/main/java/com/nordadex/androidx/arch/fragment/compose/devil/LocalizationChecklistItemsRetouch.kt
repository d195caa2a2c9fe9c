package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.album.AlbumScreenView_Preview
import com.nordadex.beautyplusvideo.business.cutout.dialog.CutoutGuideDialogView_Check
import com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageScreenView_Preview

/*
 * Localization checklist items for album, retouch, body and cutout screens.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 相册页
@Composable
internal fun LocalizationChecklistItem1() {
    AlbumScreenView_Preview()
}

// 一键美颜
@Composable
internal fun LocalizationChecklistItem2() {
    AutoRetouchScreenViewChecklistItem()
}

// 身材美型
@Composable
internal fun LocalizationChecklistItem3() {
    BodyTuneScreenChecklistItem()
}

// 抠图引导
@Composable
internal fun LocalizationChecklistItem4() {
    CutoutGuideDialogView_Check()
}

// 抠图
@Composable
internal fun LocalizationChecklistItem5() {
    CutoutImageScreenView_Preview()
}
