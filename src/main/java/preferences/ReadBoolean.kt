package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.nordadex.androidx.data.preferences.requireValue

/** The Boolean stored under [key] in [dataStore], or [default] when there is none. */
suspend fun readBoolean(dataStore: DataStore<Preferences>, key: String, default: Boolean): Boolean =
    dataStore.requireValue(booleanPreferencesKey(key), default)
