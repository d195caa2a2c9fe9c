/*
 * Holds the DataStore for the debug environment and reads the subscribe-debug flag from it.
 */
package com.nordadex.beautyplusvideo.business.devil.debugenv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import datastore.readOrDefault
import settings.BasePreferences

class DebugEnvPreferences(context: Context) : BasePreferences() {
    val preferences: DataStore<Preferences> = context.debugEnvPreferencesStore

    /**
     * Reads the same key that DebugEnvStateHolder writes and observes, so the key strings must
     * stay identical.
     */
    suspend fun readSubscribeDebug(): Boolean = preferences.readOrDefault(key = "is_subscribe_debug", defaultValue = false)
}
