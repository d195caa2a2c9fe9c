/*
 * Maps each value of the source flow to whether the repository's activeTrialOfDays equals zero,
 * which is read fresh on every emission while the value itself is ignored.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class BillingRepositoryMapFlow1<T>(
    private val source: Flow<T>,
    private val repository: BillingRepository
) : Flow<Boolean>{

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.map {
            repository.activeTrialOfDays
        }.collect {
            collector.emit(it == 0L)
        }
    }
}
