package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.compose.foundation.gestures.snapping.h
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import base.BasePreferences
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.data.preferences.readValue
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleConfig
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * 资源相关
 */
class MaterialPreferences(context: Context) : BasePreferences() {

    val dataStore: DataStore<Preferences> = context.materialDataStore

    /**
     * Returns the stored config only when the flag is on and a non-empty value exists; otherwise
     * returns the argument.
     */
    suspend fun getDuffleConfig(duffleConfig: DuffleConfig): DuffleConfig {
        // The stored config is only read when this flag is set
        if (!App.appConfig.isDebug) {
            return duffleConfig
        }
        val configString = dataStore.readValue(MaterialPreferenceKeys.duffleConfig)
        if (!configString.isNullOrEmpty()) {
            // Malformed JSON throws here rather than falling back to the argument.
            return Json.decodeFromString<DuffleConfig>(configString)
        }
        return duffleConfig
    }

    suspend fun readPreference(key: Preferences.Key<String>): String? {
        return dataStore.readValue(key)
    }

    suspend fun writePreference(key: Preferences.Key<String>, data: String?) {
        h.g(dataStore, key, data)
    }
}
