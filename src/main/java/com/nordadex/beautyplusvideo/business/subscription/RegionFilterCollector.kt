/*
 * Forwards each upstream Boolean after a region override that reads the holder at emit time, not
 * at construction.
 */
package com.nordadex.beautyplusvideo.business.subscription

import kotlinx.coroutines.flow.FlowCollector

/**
 * 针对印度或俄罗斯地区，始终返回 false；其他地区原样返回上游的值。
 */
class RegionFilterCollector(
    private val downstream: FlowCollector<Boolean>,
    private val holder: SubscriptionStateHolder
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val remapValue = when {
            // Both region branches yield false, so their order only decides which holder calls
            // run.
            holder.isIndia() -> false
            holder.isRussia() -> false
            else -> value
        }

        downstream.emit(remapValue)
    }
}
