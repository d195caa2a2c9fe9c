package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.settings.SettingsScreenView
import com.nordadex.beautyplusvideo.business.settings.about.AboutScreenView
import com.nordadex.beautyplusvideo.business.settings.composable.SettingProBanner_Check

/*
 * Localization checklist items for settings.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 设置页
@Composable
internal fun LocalizationChecklistItem39() {
    SettingsScreenView()
}

// 关于
@Composable
internal fun LocalizationChecklistItem40() {
    AboutScreenView()
}

// 设置页订阅Banner
@Composable
internal fun LocalizationChecklistItem41() {
    SettingProBanner_Check()
}
