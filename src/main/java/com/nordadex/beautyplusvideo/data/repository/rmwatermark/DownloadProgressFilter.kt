/*
 * Narrows an untyped flow to its DownloadProgress items. Collecting it collects the upstream once,
 * and each element passes through a private collector that forwards matching values and silently
 * drops all others.
 */
package com.nordadex.beautyplusvideo.data.repository.rmwatermark

import com.nordadex.kmp.remove.watermark.DownloadProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 仅下载中Flow
 */
internal class DownloadProgressFilter(private val upstream: Flow<*>) : Flow<DownloadProgress> {

    override suspend fun collect(collector: FlowCollector<DownloadProgress>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<DownloadProgress>
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is DownloadProgress) {
                downstream.emit(value)
            }
        }

    }

}
