package androidx.datastore.preferences.protobuf

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** App DataStore helpers that R8 merged into this package (only the members the data files call). */
object d1_2 {
    /** Stores [value] under [key]. */
    @JvmStatic
    suspend fun <T> f(store: DataStore<Preferences>, key: Preferences.Key<T>, value: T) {
        store.edit { it[key] = value }
    }
}
