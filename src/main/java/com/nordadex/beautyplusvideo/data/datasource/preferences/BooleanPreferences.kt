/*
 * Wraps the DataStore from the context's commonDisposableDataStore and passes each boolean write
 * for a key to DefaultBooleanDelegate, suspending the caller until that call returns.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import base.BasePreferences
import datastore.DefaultBooleanDelegate

class BooleanPreferences(context: Context) : BasePreferences() {

    val dataStore: DataStore<Preferences> = context.commonDisposableDataStore

    suspend fun setBoolean(key: String, value: Boolean) {
        DefaultBooleanDelegate.setBoolean(dataStore, key, value)
    }
}
