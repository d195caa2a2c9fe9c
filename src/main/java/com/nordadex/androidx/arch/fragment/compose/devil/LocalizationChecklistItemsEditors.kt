package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.eraser.EraserScreenView
import com.nordadex.beautyplusvideo.business.facetune.faceTuneView
import com.nordadex.beautyplusvideo.business.home.HomeScreenView

/*
 * Localization checklist items for the eraser, face tune and home screens.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 消除笔
@Composable
internal fun LocalizationChecklistItem17() {
    EraserScreenView()
}

// 面部精修
@Composable
internal fun LocalizationChecklistItem18() {
    faceTuneView()
}

// 首页
@Composable
internal fun LocalizationChecklistItem19() {
    HomeScreenView()
}
