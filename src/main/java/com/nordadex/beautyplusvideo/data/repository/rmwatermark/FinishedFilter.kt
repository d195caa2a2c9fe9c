/*
 * Filters a stream of upload states down to Finished entries only, so a consumer can wait for
 * completion without handling any other state. Every collection re-collects the upstream through a
 * private collector that forwards only matching values.
 */
package com.nordadex.beautyplusvideo.data.repository.rmwatermark

import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传完成Flow
 */
internal class FinishedFilter(private val upstream: Flow<UploadState>) : Flow<UploadState.Finished> {

    override suspend fun collect(collector: FlowCollector<UploadState.Finished>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<UploadState.Finished>
    ) : FlowCollector<UploadState> {

        override suspend fun emit(value: UploadState) {
            if (value is UploadState.Finished) {
                downstream.emit(value)
            }
        }

    }

}
