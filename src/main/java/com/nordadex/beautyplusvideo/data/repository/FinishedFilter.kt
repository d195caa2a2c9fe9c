/*
 * Narrows an untyped flow to finished upload states: collecting it collects the upstream and
 * forwards only UploadState.Finished items, in their original order, discarding all others.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FinishedFilter(private val upstream: Flow<*>) : Flow<UploadState.Finished> {
    override suspend fun collect(collector: FlowCollector<UploadState.Finished>) {
        upstream.collect {
            if (it is UploadState.Finished) {
                collector.emit(it)
            }
        }
    }
}
