package com.nordadex.beautyplusvideo.business.subscription

import androidx.compose.ui.text.platform.f
import kotlinx.coroutines.launch

// Expiry action of the yearly product: clears the stored expire time.
internal class YearlyProductWrapperAction(
    private val stateHolder: SubscriptionStateHolder
) : () -> Unit {

    override fun invoke() {
        // The reset runs in a launched coroutine, so invoke returns before the expire time is
        // written as 0.
        f.a(stateHolder).launch {
            stateHolder.expireTimeRepository.setYearlyDiscountExpireTimeMs(0L)
        }
    }
}
