package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.first

/** The Boolean stored under the key named [key], or [defaultValue] while it is unset. */
suspend fun DataStore<Preferences>.readOrDefault(key: String, defaultValue: Boolean): Boolean =
    data.first()[booleanPreferencesKey(key)] ?: defaultValue
