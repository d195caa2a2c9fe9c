package com.nordadex.beautyplusvideo.business.enhance.guide

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.preferences.enhanceDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudModules

/** The daily free enhance trials: 5 a day outside Japan/US, counted per type, renewed each day. */
@RunWith(BvTestRunner::class)
class EnhanceTrialTest {

    @Test
    fun aTrialUsesOneChanceOfItsOwnTypeAndANewDayRenewsIt() = runBlocking {
        // App.context and ConfigModule as the app's start sets them (BvInitializer doesn't compile yet)
        val standIn = CloudModules.start()
        checkRemainingTime()
        assertEquals(5, remainingTimeFlow(EnhanceType.UltraHD).first())

        assertTrue(EnhanceType.UltraHD.reduceRemainingTime())
        checkRemainingTime() // same day: nothing is renewed
        assertEquals(4, remainingTimeFlow(EnhanceType.UltraHD).first())
        assertEquals(5, remainingTimeFlow(EnhanceType.HD).first())

        RuntimeEnvironment.getApplication().enhanceDataStore.edit {
            it[longPreferencesKey("last_used_time")] = System.currentTimeMillis() - 24 * 3600_000L
        }
        checkRemainingTime()
        assertEquals(5, remainingTimeFlow(EnhanceType.UltraHD).first())
        standIn.stop()
    }
}
