/*
 * Converts each emitted number to a Long and forwards it downstream, clamping negatives to zero
 * (for example, -5 becomes 0).
 */
package com.nordadex.beautyplusvideo.business.subscription

import kotlinx.coroutines.flow.FlowCollector

class CoercedLongCollector<T>(private val downstream: FlowCollector<Long>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a Number throws ClassCastException here.
        downstream.emit((value as Number).toLong().coerceAtLeast(0L))
    }
}
