package com.nordadex.beautyplusvideo.business.devil.debugenv

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The debug screen's test-environment switch, on the preferences the started app's Koin holds. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartApp's sandbox, where no other test resets App or Koin
class DebugEnvStateHolderTest {

    @Test
    fun theTestEnvironmentSwitchIsStoredButTheReleaseConfigurationKeepsTheRealOfferTime() {
        val koin = GlobalContext.get()
        val debugEnv = DebugEnvPreferences(RuntimeEnvironment.getApplication())
        val expireTime = ExpireTimeRepository(koin.get(), debugEnv)
        val holder = DebugEnvStateHolder(DebugEnvRepository(debugEnv), expireTime, BillingRepository(koin.get(), koin.get()))

        holder.setSubscribeDebug(true)
        runBlocking {
            withTimeout(10_000) { while (!debugEnv.readSubscribeDebug()) delay(20) }
            // isDebug is false in the app's configuration, so the stored switch changes no time.
            assertEquals(20 * 60 * 1000L, expireTime.getYearlyDiscountRemainingTime())
        }
    }
}
