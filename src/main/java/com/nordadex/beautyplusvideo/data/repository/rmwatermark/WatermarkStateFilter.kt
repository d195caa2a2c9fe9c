/*
 * Selects the WatermarkState values from an untyped flow and discards anything else, so callers
 * can read removal results from a stream that may mix other element types. Collecting it collects
 * the upstream once per collector.
 */
package com.nordadex.beautyplusvideo.data.repository.rmwatermark

import com.nordadex.kmp.remove.watermark.WatermarkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 仅移除水印结果Flow
 */
internal class WatermarkStateFilter(private val upstream: Flow<*>) : Flow<WatermarkState> {

    override suspend fun collect(collector: FlowCollector<WatermarkState>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<WatermarkState>
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is WatermarkState) {
                downstream.emit(value)
            }
        }

    }

}
