package com.nordadex.beautyplusvideo.business.review

import androidx.datastore.preferences.core.edit
import androidx.startup.AppInitializer
import com.nordadex.beautyplusvideo.BvInitializer
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferenceKeys
import com.nordadex.beautyplusvideo.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** When a share asks for a Play review: every third share, at most once in sixty days. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartApp's sandbox, where no other test resets App or Koin
class GoogleReviewStateHolderTest {

    @Test
    fun everyThirdShareAsksForAReviewUntilOneWasShown() = runBlocking {
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(BvInitializer::class.java)
        val holder = GlobalContext.get().get<GoogleReviewStateHolder>()
        holder.repository.saveReviewCount(0)
        // a review time that an earlier test in this sandbox stored would hold the ask back
        holder.repository.preferences.dataStore.edit { it.remove(GoogleReviewPreferenceKeys.lastShowGoogleReviewTime) }

        holder.increaseShareTimes()
        assertFalse(holder.isNeedShowGoogleReview())
        holder.increaseShareTimes()
        holder.increaseShareTimes()
        assertTrue(holder.isNeedShowGoogleReview())

        holder.setLastShowGoogleReviewTime(System.currentTimeMillis())
        // the time is written in the background
        idleUntil { runBlocking { !holder.isNeedShowGoogleReview() } }
    }
}
