/*
 * Backs a debug settings screen by exposing stored billing and region overrides as StateFlows and
 * writing changes back to DataStore preferences. Each flow is started eagerly in viewModelScope,
 * so its value follows storage even with no collector, and it shows its initial value until
 * storage first emits. Setters launch coroutines that write preferences, and the region setters
 * also update static LocationUtils flags first. The checklists and version are read from the
 * repository on every access.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.arch.fragment.compose.devil.LocalizationCheckItem
import com.nordadex.androidx.arch.fragment.compose.devil.ViewCheckItem
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.datasource.preferences.DevilPreferences
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.utils.LocationUtils
import datastore.getFlowWithDefault
import datastore.putPreference
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DevilStateHolder(
    private val devilRepository: DevilRepository,
    private val billingRepository: BillingRepository
) : BasicStateHolder() {

    // 本地 gid
    val overseaGid : StateFlow<String?> = billingRepository
        .storedUserIdFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The default false covers both a missing key and the time before DataStore first emits.
     */
    val isForceSubscribed: StateFlow<Boolean> = getFlowWithDefault(billingRepository.preferences.dataStore, BillingPreferences2.forceSubscribed, false)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // 本地 是否为印度region
    val isForceIndia: StateFlow<Boolean> =
        devilRepository.indiaFlow
            .stateIn(viewModelScope, SharingStarted.Eagerly, LocationUtils.isIndia())

    // 本地 是否为俄罗斯region
    val isForceRussia: StateFlow<Boolean> =
        devilRepository.russiaFlow
            .stateIn(viewModelScope, SharingStarted.Eagerly, LocationUtils.isRussia())

    // 本地 是否为日本region
    val isForceJP: StateFlow<Boolean> =
        devilRepository.jpOrUsFlow
            .stateIn(viewModelScope, SharingStarted.Eagerly, LocationUtils.isJPorUs())

    /**
     * Starts as false until the stored flag arrives, unlike the region flows, which start from
     * LocationUtils detection.
     */
    val isUseDevilLocation : StateFlow<Boolean> =
        devilRepository.useDevilFlow
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The write is asynchronous, so isForceSubscribed changes only after DataStore commits, not
     * when this returns.
     */
    fun setForceSubscribed(subscribed:Boolean) {
        viewModelScope.launch {
            putPreference(billingRepository.preferences.dataStore, BillingPreferences2.forceSubscribed, subscribed)
        }
    }

    fun setForceIndia(isIndia:Boolean) {
        viewModelScope.launch {
            // The static flag is set at the start of the coroutine, before the write, so readers
            // of LocationUtils see the change before isForceIndia does.
            LocationUtils.isIndiaInDevil = isIndia
            val preferences = devilRepository.preferences
            // Turning the override off stores the detected region instead
            if (!isIndia) {
                putPreference(preferences.dataStore, DevilPreferences.forceIndia, LocationUtils.isIndia())
            } else {
                putPreference(preferences.dataStore, DevilPreferences.forceIndia, true)
            }
        }
    }

    /**
     * Same pattern as setForceIndia. Passing false stores LocationUtils.isRussia(), so on a device
     * detected as Russia the stored value stays true.
     */
    fun setForceRussia(isRussia:Boolean) {
        viewModelScope.launch {
            LocationUtils.isRussiaInDevil = isRussia
            val preferences = devilRepository.preferences
            if (!isRussia) {
                putPreference(preferences.dataStore, DevilPreferences.forceRussia, LocationUtils.isRussia())
            } else {
                putPreference(preferences.dataStore, DevilPreferences.forceRussia, true)
            }
        }
    }

    /**
     * The fallback uses isJPorUs(), the same check that seeds isForceJP, and the value is stored
     * under forceJp.
     */
    fun setForceJP(isJP:Boolean) {
        viewModelScope.launch {
            LocationUtils.isJPInDevil = isJP
            val preferences = devilRepository.preferences
            if (!isJP) {
                putPreference(preferences.dataStore, DevilPreferences.forceJp, LocationUtils.isJPorUs())
            } else {
                putPreference(preferences.dataStore, DevilPreferences.forceJp, true)
            }
        }
    }

    /**
     * Only the preference is written here. No LocationUtils field is touched, unlike in the region
     * setters.
     */
    fun setUseDevilLocation(isUse:Boolean) {
        viewModelScope.launch {
            putPreference(devilRepository.preferences.dataStore, DevilPreferences.usedDevilLocation, isUse)
        }
    }

    /**
     * This is a getter, so each access reads the repository again rather than holding a cached
     * list.
     */
    val viewChecklist : List<ViewCheckItem> get() {
        return devilRepository.viewItems
    }

    val localizationChecklist : List<LocalizationCheckItem> get() {
        return devilRepository.localizationItems
    }

    val version : Int get() {
        return devilRepository.version
    }

}
