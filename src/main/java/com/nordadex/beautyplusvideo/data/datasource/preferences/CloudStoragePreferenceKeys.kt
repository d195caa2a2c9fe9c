/*
 * Exposes CloudStoragePreferences2's store and cached-files key under one importable object.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The "cloud_storage_preferences" DataStore and its key, held by CloudStoragePreferences2. */
object CloudStoragePreferenceKeys {
    /**
     * The delegate is read with delegates[0] as its property, as in BillingPreferenceKeys.
     */
    val Context.store: DataStore<Preferences>
        get() = CloudStoragePreferences2.store.getValue(this, CloudStoragePreferences2.delegates[0])

    val cachedFilesKey = CloudStoragePreferences2.cachedFilesKey
}
