package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The Boolean stored under the key named [key] as it changes, [defaultValue] while it is unset. */
fun DataStore<Preferences>.booleanPreference(key: String, defaultValue: Boolean): Flow<Boolean> =
    data.map { it[booleanPreferencesKey(key)] ?: defaultValue }

/** Stores [value] under the Boolean key named [key]. */
suspend fun DataStore<Preferences>.writeValue(key: String, value: Boolean) {
    edit { it[booleanPreferencesKey(key)] = value }
}
