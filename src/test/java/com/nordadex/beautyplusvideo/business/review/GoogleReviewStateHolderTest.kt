package com.nordadex.beautyplusvideo.business.review

import android.os.Looper
import androidx.startup.AppInitializer
import com.nordadex.beautyplusvideo.BvInitializer
import com.nordadex.beautyplusvideo.BvTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

        holder.increaseShareTimes()
        assertFalse(holder.isNeedShowGoogleReview())
        holder.increaseShareTimes()
        holder.increaseShareTimes()
        assertTrue(holder.isNeedShowGoogleReview())

        holder.setLastShowGoogleReviewTime(System.currentTimeMillis())
        repeat(40) { if (holder.isNeedShowGoogleReview()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        assertFalse(holder.isNeedShowGoogleReview())
    }
}
