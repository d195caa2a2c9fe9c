/*
 * Maps each upstream value, read as a subscription expiry in milliseconds, to an active flag and
 * emits it to the wrapped collector.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.androidx.arch.core.App
import kotlinx.coroutines.flow.FlowCollector

class ActiveStateCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val repository: BillingRepository,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val expireTimeMs = (value as Number).toLong()
        val isActive =
            if (App.appConfig.isDebug && repository.billingPreferences.isForceSubscribed()) {
                true
            } else if (expireTimeMs > 0) {
                repository.initTimeLazy.value <= expireTimeMs
            } else {
                // Zero means not active; a negative expiry, such as the -1 from querySubState,
                // always counts as active.
                expireTimeMs < 0
            }
        collector.emit(isActive)
    }
}
