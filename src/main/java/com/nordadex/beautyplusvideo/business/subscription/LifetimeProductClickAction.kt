/*
 * Click handler that launches a coroutine in the holder's view-model scope to set the lifetime
 * SKU's remaining time to zero.
 */
package com.nordadex.beautyplusvideo.business.subscription

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LifetimeProductClickAction(private val holder: SubscriptionStateHolder) : () -> Unit {
    override fun invoke() {
        // Launching means invoke returns before the repository write finishes.
        holder.viewModelScope.launch {
            holder.expireTimeRepository.setLifetimeSkuRemainingTime(0L)
        }
    }
}
