/*
 * Clears the stored share count and reset time once the saved reset time has passed, checking only
 * during initial load. The two save methods write single values into the DataStore held by the
 * preferences object.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.data.preferences.setValue
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferenceKeys
import androidx.datastore.preferences.protobuf.d1_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleReviewRepository(googleReviewPreferences: GoogleReviewPreferences) :
    Repository("google_review_repository", 1) {

    internal val preferences = googleReviewPreferences


    override suspend fun onLoadInitialData() {
        super.onLoadInitialData()
        App.scope.launch(Dispatchers.Default) {
            val resetTime = preferences.getShowGoogleReviewResetTime()
            // A reset time of 0 means no reset is scheduled. With a reset time of 1000 and a
            // current time of 2000, both values are set back to 0, and the check stays false until
            // a new time is saved.
            if (resetTime < System.currentTimeMillis() && resetTime != 0L) {
                saveReviewCount(0)
                saveReviewTime(0L)
            }
        }
    }

    /**
     * Saving 0 turns off the expiry check in onLoadInitialData.
     */
    suspend fun saveReviewTime(time: Long) {
        d1_2.f(preferences.dataStore, GoogleReviewPreferenceKeys.showGoogleReviewResetTime, time)
    }


    /**
     * Writes under the showShareTimes key, which is the count that the expiry path resets to 0.
     */
    suspend fun saveReviewCount(count: Int) {
        preferences.dataStore.setValue(GoogleReviewPreferenceKeys.showShareTimes, count)
    }
}
