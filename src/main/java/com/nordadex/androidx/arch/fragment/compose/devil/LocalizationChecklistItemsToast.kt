package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.devil.localizationchecklist.ToastChecklistView

/*
 * Localization checklist items for the toast texts.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// Toast文案
@Composable
internal fun LocalizationChecklistItem6() {
    ToastChecklistView()
}
