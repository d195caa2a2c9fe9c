/*
 * Keeps two debug flags that are stored in the debug DataStore and applies user changes to them.
 * The remove-bg flag is a plain MutableStateFlow, read once in init and set before each write. The
 * subscribe flag comes straight from the stored preference, so it changes only after the write
 * lands.
 */
package com.nordadex.beautyplusvideo.business.devil.debugenv

import androidx.lifecycle.viewModelScope
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import datastore.booleanPreference
import datastore.readOrDefault
import datastore.writeValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DebugEnvStateHolder(
    private val debugEnvRepository: DebugEnvRepository,
    private val expireTimeRepository: ExpireTimeRepository,
    private val billingRepository: BillingRepository
) : BasicStateHolder() {
    val isRemoveBgDebug = MutableStateFlow(false)

    /**
     * This flow is shared only while collected. It starts at false until the store emits.
     */
    val isSubscribeDebug: StateFlow<Boolean> = debugEnvRepository.preferences.preferences
        .booleanPreference(key = "is_subscribe_debug",
            defaultValue = false)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Read once rather than observed, so later updates come only from setRemoveBgDebug.
            isRemoveBgDebug.value = debugEnvRepository.preferences.preferences.readOrDefault(
                key = "is_remove_bg_debug",
                defaultValue = false
            )
        }
    }

    fun resetLifetimeSubscription() {
        viewModelScope.launch {
            billingRepository.resetLifetimePurchase()
        }
    }

    fun setRemoveBgDebug(value: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Set before the write, so the UI shows the toggle without waiting for the store.
            isRemoveBgDebug.value = value
            debugEnvRepository.preferences.preferences.writeValue(key = "is_remove_bg_debug", value = value)
        }
    }

    fun setSubscribeDebug(value: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            debugEnvRepository.preferences.preferences.writeValue(key = "is_subscribe_debug", value = value)
            // Runs in the same coroutine after the write, so the reset follows storage of the new
            // flag.
            expireTimeRepository.reset()
        }
    }
}
