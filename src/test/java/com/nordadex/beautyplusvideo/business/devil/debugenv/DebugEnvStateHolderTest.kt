package com.nordadex.beautyplusvideo.business.devil.debugenv

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import android.os.Looper
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode

/** The debug screen's test-environment switches, on the state holder the started app's Koin builds. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartApp's sandbox, where no other test resets App or Koin
class DebugEnvStateHolderTest {

    private val koin get() = GlobalContext.get()
    private val subscribeDebug = booleanPreferencesKey("is_subscribe_debug")

    /** The switch stored off again: the debug_env DataStore is one per sandbox. */
    @After
    fun putTheSwitchBack() = runBlocking<Unit> { koin.get<DebugEnvPreferences>().preferences.edit { it[subscribeDebug] = false } }

    @Test
    fun theTestEnvironmentSwitchIsStoredButTheReleaseConfigurationKeepsTheRealOfferTime() {
        val debugEnv = koin.get<DebugEnvPreferences>()
        // Once the switch is stored, the holder clears the offers' stored times (ExpireTimeRepository.reset) in its own scope.
        // The test waits for that work and puts the times back: a clear that outlived the test reset the exclusive offer's time
        // that a later test of the sandbox had just stored, and left the start's new-user deadline at 0.
        val expireTimes = koin.get<ExpireTimeRepository>().preferences.dataStore
        val storedTimes = runBlocking { expireTimes.data.first() }
        val holder = koin.get<DebugEnvStateHolder>()
        val running = holder.viewModelScope.coroutineContext.job.children.toSet() // what it runs already (its switch flow's sharing never ends)
        holder.setSubscribeDebug(true)
        runBlocking {
            withTimeout(10_000) { (holder.viewModelScope.coroutineContext.job.children - running).forEach { it.join() } }
            expireTimes.updateData { storedTimes }
            withTimeout(10_000) { while (!debugEnv.readSubscribeDebug()) delay(20) }
            // isDebug is false in the app's configuration, so the stored switch changes no time.
            assertEquals(20 * 60 * 1000L, koin.get<ExpireTimeRepository>().getYearlyDiscountRemainingTime())
        }
    }

    @Test
    fun resetLifetimeClearsAStoredLifetimeExpiry() = runBlocking {
        val billing = koin.get<BillingPreferences>()
        billing.setSubExpireTimeMs(-1) // how a lifetime purchase is stored
        koin.get<DebugEnvStateHolder>().resetLifetimeSubscription()
        // The state holder works on the main looper.
        withTimeout(10_000) { while (billing.getSubExpireTimeMs() != 0L) { shadowOf(Looper.getMainLooper()).idle(); delay(20) } }
    }
}
