/*
 * Reads settings from the context's settingsDataStore, looking up the onboarding flag with the key
 * from SettingsPreferences2.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import base.BasePreferences
import com.nordadex.androidx.data.preferences.readValue

class SettingsPreferences(context: Context) : BasePreferences() {

    val dataStore: DataStore<Preferences> = context.settingsDataStore

    suspend fun shouldShowOnboarding(): Boolean {
        // A missing value defaults to true, so onboarding shows until false has been stored.
        return dataStore.readValue(SettingsPreferences2.shouldShowOnboarding) ?: true
    }
}
