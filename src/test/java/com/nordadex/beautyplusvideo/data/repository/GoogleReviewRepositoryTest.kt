package com.nordadex.beautyplusvideo.data.repository

import androidx.datastore.preferences.core.edit
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferences2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The review counter's reset at start (JOBS §9.5): cleared once its reset time has passed, kept before. */
@RunWith(BvTestRunner::class)
class GoogleReviewRepositoryTest {

    private fun stored(preferences: GoogleReviewPreferences, resetTime: Long, shares: Int) = runBlocking {
        preferences.dataStore.edit {
            it[GoogleReviewPreferences2.showGoogleReviewResetTime] = resetTime
            it[GoogleReviewPreferences2.showShareTimes] = shares
        }
        GoogleReviewRepository(preferences).onLoadInitialData()
        App.scope.coroutineContext[Job]!!.children.toList().joinAll()
        preferences.dataStore.data.first().let {
            it[GoogleReviewPreferences2.showGoogleReviewResetTime] to it[GoogleReviewPreferences2.showShareTimes]
        }
    }

    @Test
    fun aPassedResetTimeClearsTheCountAndAFutureOneKeepsIt() {
        App.context = RuntimeEnvironment.getApplication()
        val preferences = GoogleReviewPreferences(App.context)
        assertEquals(0L to 0, stored(preferences, System.currentTimeMillis() - 1_000, 6))
        val future = System.currentTimeMillis() + 60_000
        assertEquals(future to 6, stored(preferences, future, 6))
    }
}
