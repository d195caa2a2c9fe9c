/*
 * Holds the context's cutoutDataStore in a public field for callers to use directly and adds no
 * methods of its own.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import base.BasePreferences

class DataStorePreferences(context: Context) : BasePreferences() {

    val dataStore: DataStore<Preferences> = context.cutoutDataStore
}
