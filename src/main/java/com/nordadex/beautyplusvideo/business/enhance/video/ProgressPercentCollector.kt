/*
 * Turns each progress number into a fraction by truncating it to an Int and dividing by 100, so
 * 45.7 becomes 0.45.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import kotlinx.coroutines.flow.FlowCollector

class ProgressPercentCollector(private val downstream: FlowCollector<Float>) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        return downstream.emit(value.toInt() / 100F)
    }
}
