package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import base.BasePreferences
import com.nordadex.androidx.data.preferences.readData
import com.nordadex.androidx.data.preferences.writeData

/**
 * Declares no keys of its own; dataStore is private, so reads and writes go through the members here
 * (a Boolean under the caller's key).
 */
class PlaybackPreferencesStore(
    context: Context
) : BasePreferences() {

    private val dataStore = context.magicBackgroundDataStore

    /** The stored value under [key], or [def] when none was written. */
    suspend fun getSharedPreferencesOrDef(key: String, def: Boolean): Boolean =
        readData(dataStore, booleanPreferencesKey(key), def)

    suspend fun setSharedPreferences(key: String, value: Boolean) =
        writeData(dataStore, booleanPreferencesKey(key), value)
}
