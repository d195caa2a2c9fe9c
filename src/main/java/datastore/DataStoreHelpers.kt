package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.nordadex.androidx.data.preferences.dataFlow
import kotlinx.coroutines.flow.Flow

/** Writes a Boolean under a key given by name (BooleanPreferences.setBoolean). */
object DefaultBooleanDelegate {
    suspend fun setBoolean(store: DataStore<Preferences>, key: String, value: Boolean) {
        store.edit { it[booleanPreferencesKey(key)] = value }
    }
}

/** The stored Boolean under [key], or [defaultValue] while it is unset. */
fun DataStore<Preferences>.observePreference(key: Preferences.Key<Boolean>, defaultValue: Boolean): Flow<Boolean> =
    dataFlow(this, key, defaultValue)

/** The value stored under [key], or [default] while it is unset. */
fun <T> getFlowWithDefault(store: DataStore<Preferences>, key: Preferences.Key<T>, default: T): Flow<T> =
    dataFlow(store, key, default)

/** Stores [value] under [key]. */
suspend fun <T> putPreference(store: DataStore<Preferences>, key: Preferences.Key<T>, value: T) {
    store.edit { it[key] = value }
}
