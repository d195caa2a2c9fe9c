/*
 * Reaches onboarding settings through SettingsRepository: a flag state for immediate reads, a
 * suspending query of the stored preference, and a suspending writer into the settings data store.
 */
package com.nordadex.beautyplusvideo.business.bootstrap

import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences2
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.androidx.data.preferences.setValue

class BootstrapStateHolder(private val settingsRepository: SettingsRepository) :
    BasicStateHolder() {

    /**
     * The bootstrap screen reads this property's value directly rather than calling the suspending
     * query.
     */
    val shouldShowOnBoardingFlow = settingsRepository.flagState

    suspend fun shouldShowOnboarding() = settingsRepository.settingsPreferences.shouldShowOnboarding()

    suspend fun setShouldShowOnboarding(shouldShow: Boolean) {
        settingsRepository.settingsPreferences.dataStore.setValue(SettingsPreferences2.shouldShowOnboarding, shouldShow)
    }
}
