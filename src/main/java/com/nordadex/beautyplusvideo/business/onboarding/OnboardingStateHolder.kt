/*
 * Holds one boolean flag, starting false, that setShowSubsContent writes into a private
 * MutableStateFlow and observers read through the read-only showSubsContent view; writing the
 * value it already holds emits nothing new, because StateFlow skips equal values.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OnboardingStateHolder(
    private val repository: SettingsRepository,
) : BasicStateHolder() {

    private val _showSubsContent = MutableStateFlow(false)
    val showSubsContent: StateFlow<Boolean> = _showSubsContent

    fun setShowSubsContent(show: Boolean) {
        _showSubsContent.value = show
    }

}
