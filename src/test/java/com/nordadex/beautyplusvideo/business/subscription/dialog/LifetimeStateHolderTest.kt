package com.nordadex.beautyplusvideo.business.subscription.dialog

import com.nordadex.beautyplusvideo.idleUntil
import android.os.Looper
import androidx.startup.AppInitializer
import com.nordadex.beautyplusvideo.BvInitializer
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import com.nordadex.purchases.product.data.Product
import com.nordadex.purchases.product.data.ProductBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import store.StoreHolder

/** The retention questionnaire's lifetime offer (job 8.8): only the lifetime product, its timer, no free pass. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartApp's sandbox, where no other test resets App or Koin
class LifetimeStateHolderTest {

    /** The start's Play connection answers on the main looper, which Robolectric empties after the test: let it answer
     * here, or the sandbox's next test finds the client connecting for ever (the start runs once a sandbox). */
    @After
    fun tearDown() = idleUntil { StoreHolder.getInstance().client?.billingClient?.connected == true }

    private fun inApp(id: String) = Product(ProductBuilder().apply { productId = id; productType = "inapp" })

    @Test
    fun onlyTheLifetimeProductIsOfferedForTwentyMinutesAndItsEndGrantsNothing() {
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(BvInitializer::class.java)
        val koin = GlobalContext.get()
        val billing = BillingRepository(koin.get(), koin.get())
        val expireTime = ExpireTimeRepository(koin.get(), DebugEnvPreferences(RuntimeEnvironment.getApplication()))
        val holder = LifetimeStateHolder(billing, expireTime)

        // Another in-app product is no lifetime offer.
        billing.mutableInAppProductsFlow.tryEmit(mapOf("other" to inApp("other")))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(holder.lifetimeProductWrapper.value)

        val opened = System.currentTimeMillis()
        holder.setLifetimeExpireTimeMs()
        idleUntil { holder.lifetimeExpireTime.value >= opened + 20 * 60 * 1000L }
        val lifetime = "vmake.subs.lifetime.func00.lev0.ver3"
        billing.mutableInAppProductsFlow.tryEmit(mapOf(lifetime to inApp(lifetime)))
        idleUntil { holder.lifetimeProductWrapper.value != null }
        assertEquals(holder.lifetimeExpireTime.value, holder.lifetimeProductWrapper.value!!.expireTime)

        // The countdown's end clears the timer and raises lifetimeActive; the user is still unpaid.
        holder.lifetimeProductWrapper.value!!.onExpire()
        idleUntil { holder.lifetimeActive.value == true && holder.lifetimeExpireTime.value == 0L }
        assertFalse(runBlocking { billing.mappedTimeFlow.first() })
    }
}
