/*
 * Exposes the settings repository's color theme flow to views that resolve this holder as their
 * ViewModel.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.style.ColorTheme
import kotlinx.coroutines.flow.StateFlow

class BvStateHolder(
    private val settingsRepository: SettingsRepository
) : BasicStateHolder() {

    /**
     * Same StateFlow instance, so collectors see the repository's current value and its later
     * changes.
     */
    val colorTheme: StateFlow<ColorTheme> = settingsRepository.colorThemeFlow

}
