/*
 * Narrows an untyped flow to DownloadProgress values: each collection collects the upstream once
 * and re-emits only items of that type, silently dropping every other item.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.kmp.networking.request.DownloadProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DownloadProgressFilter(private val upstream: Flow<*>) : Flow<DownloadProgress> {
    override suspend fun collect(collector: FlowCollector<DownloadProgress>) {
        upstream.collect {
            if (it is DownloadProgress) {
                collector.emit(it)
            }
        }
    }
}
