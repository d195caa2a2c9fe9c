/*
 * Copies each emitted Boolean into the holder's isDebugForceIndia flag, so the last emission wins.
 */
package com.nordadex.beautyplusvideo.business.subscription

import kotlinx.coroutines.flow.FlowCollector

class DebugIndiaCollector(private val holder: SubscriptionStateHolder) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        holder.isDebugForceIndia = value
    }
}
