/*
 * Reads a stored reset time as a Long from the context's googleReviewDataStore, using the key
 * declared in GoogleReviewPreferences2.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import base.BasePreferences
import com.nordadex.androidx.data.preferences.readValue
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferences2.showGoogleReviewResetTime

class GoogleReviewPreferences(context: Context) : BasePreferences() {
    val dataStore: DataStore<Preferences> = context.googleReviewDataStore

    /**
     * Returns 0L when the key has never been written, so callers treat an unset time as zero.
     */
    suspend fun getShowGoogleReviewResetTime(): Long = dataStore.readValue(showGoogleReviewResetTime) ?: 0L
}
