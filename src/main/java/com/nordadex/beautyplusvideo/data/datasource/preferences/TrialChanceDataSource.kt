/*
 * Saves the remaining trial count for each enhance type in the enhance DataStore, one Int key per
 * type.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import base.BasePreferences
import com.nordadex.androidx.data.preferences.setValue
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType

class TrialChanceDataSource(
    context: Context
) : BasePreferences() {

    private val dataStore = context.enhanceDataStore

    suspend fun saveRemainingTrialChance(remainingTimes: Int, type: EnhanceType) {
        // The key includes the enum constant's name, so each EnhanceType keeps a separate count
        // that a later save overwrites.
        dataStore.setValue(key = intPreferencesKey("remaining_trial_chance_${type.name}"), value = remainingTimes)
    }

}
