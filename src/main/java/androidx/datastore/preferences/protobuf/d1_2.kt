package androidx.datastore.preferences.protobuf

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** App DataStore helpers that R8 merged into this package (only the members the data files call). */
object d1_2 {
    /** Stores [value] under [key]. */
    @JvmStatic
    suspend fun <T> f(store: DataStore<Preferences>, key: Preferences.Key<T>, value: T) {
        store.edit { it[key] = value }
    }

    /** The stored time under [key] as it changes; a missing key reads as 0. */
    @JvmStatic
    fun d(store: DataStore<Preferences>, key: Preferences.Key<Long>): Flow<Long> = store.data.map { it[key] ?: 0L }
}
