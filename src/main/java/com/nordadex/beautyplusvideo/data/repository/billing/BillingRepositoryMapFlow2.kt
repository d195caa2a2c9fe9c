/*
 * Treats each source value as an epoch-millisecond timestamp and emits whether less than three
 * days have passed since it.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class BillingRepositoryMapFlow2<T>(
    private val source: Flow<T>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The cast throws ClassCastException if a value is not a Number; a timestamp exactly
        // 259,200,000 ms old gives false because the check is strict, and a future timestamp gives
        // a negative difference and so true.
        source.map {
            (it as Number).toLong()
        }.collect {
//            获取当前时间和上次更新时间的时间差.
            val currentTime = System.currentTimeMillis() - it
//            如果小于3天则为 true
            collector.emit(currentTime < 3 * 24 * 60 * 60 * 1000L)
        }
    }
}
