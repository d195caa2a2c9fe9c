package androidx.compose.foundation.gestures.snapping

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** App DataStore helpers that R8 merged into this package (only the members the data files call). */
object h {
    /** The GID refresh's report: why a refresh stopped or failed (code), by whom (1 service, 2 device), at which retry. */
    @JvmStatic
    fun reportGid(code: Int, type: Int, retry: Int, message: String) = gid.GidLog.warn("GidHelper", "report $code/$type/$retry $message")

    /** Stores [value] under [key]; null removes it. */
    @JvmStatic
    suspend fun <T> g(store: DataStore<Preferences>, key: Preferences.Key<T>, value: T?) {
        store.edit { if (value == null) it.remove(key) else it[key] = value }
    }

    /** The stored value under [key], or [default] while it is unset. */
    @JvmStatic
    fun <T> valueFlow(store: DataStore<Preferences>, key: Preferences.Key<T>, default: T): Flow<T> =
        store.data.map { it[key] ?: default }
}
