/*
 * Reads the cached file paths from the cloud-storage DataStore as a list.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import base.BasePreferences
import com.nordadex.androidx.data.preferences.requireValue

class CloudStoragePreferences(context: Context) : BasePreferences() {


    val dataStore: DataStore<Preferences> = CloudStoragePreferenceKeys.run { context.store }

    suspend fun getCachedFilepathList(): List<String> {
        // A missing key yields the empty-set default; converting from a set means the paths hold
        // no duplicates.
        return dataStore.requireValue(CloudStoragePreferenceKeys.cachedFilesKey, emptySet<String>()).toList()
    }
}
