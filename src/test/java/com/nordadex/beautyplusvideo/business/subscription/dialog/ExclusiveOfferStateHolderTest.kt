package com.nordadex.beautyplusvideo.business.subscription.dialog

import com.nordadex.beautyplusvideo.idleUntil
import android.os.Looper
import androidx.startup.AppInitializer
import com.nordadex.beautyplusvideo.BvInitializer
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import com.nordadex.purchases.product.data.ProductBuilder
import com.nordadex.purchases.product.data.SubscriptionProduct
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import store.StoreHolder

/** The retention questionnaire's exclusive yearly offer (job 8.8): its timer, its end, and no free pass. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartApp's sandbox, where no other test resets App or Koin
class ExclusiveOfferStateHolderTest {

    /** The start's Play connection answers on the main looper, which Robolectric empties after the test: let it answer
     * here, or the sandbox's next test finds the client connecting for ever (the start runs once a sandbox). */
    @After
    fun tearDown() = idleUntil { StoreHolder.getInstance().client?.billingClient?.connected == true }

    @Test
    fun theOfferRunsTwentyMinutesThenEndsAndTheUserStaysUnpaid() {
        // The app's start, as StartTest runs it: Koin and the repositories' preferences.
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(BvInitializer::class.java)
        val koin = GlobalContext.get()
        val billing = BillingRepository(koin.get(), koin.get())
        val expireTime = ExpireTimeRepository(koin.get(), DebugEnvPreferences(RuntimeEnvironment.getApplication()))
        val holder = ExclusiveOfferStateHolder(billing, expireTime)

        val opened = System.currentTimeMillis()
        holder.setYearlyDiscountExpireTimeMs()
        idleUntil { holder.yearlyDiscountExpireTimeMs.value >= opened + 20 * 60 * 1000L }

        // The discounted yearly product as Play offers it.
        val offer = SubscriptionProduct(ProductBuilder().apply {
            productId = "vmake.subs.month12.func00.lev0.ver3"
            productType = "subs"
            billingPeriod = "P1Y"
        })
        billing.mutablePurchaseFlow.tryEmit(hashMapOf(offer.productId to offer))
        idleUntil { holder.exclusiveYearlyProductWrapper.value != null }
        val wrapper = holder.exclusiveYearlyProductWrapper.value!!
        assertEquals(holder.yearlyDiscountExpireTimeMs.value, wrapper.expireTime)

        // The view's countdown calls onExpire when the time has run out.
        wrapper.onExpire()
        idleUntil { holder.yearlyDiscountExpired.value == true && holder.yearlyDiscountExpireTimeMs.value == 0L }
        runBlocking { assertEquals(0L, expireTime.preferences.getYearlyDiscountExpireTimeMs()) }
        assertFalse(runBlocking { billing.mappedTimeFlow.first() })
    }
}
