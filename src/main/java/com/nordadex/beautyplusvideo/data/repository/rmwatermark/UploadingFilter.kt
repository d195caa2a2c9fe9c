/*
 * Passes on only the Uploading states of an upload stream and drops every other state, so a
 * progress consumer sees just byte-count updates. Each collection runs the upstream once through a
 * private forwarding collector.
 */
package com.nordadex.beautyplusvideo.data.repository.rmwatermark

import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 仅上传中Flow
 */
internal class UploadingFilter(private val upstream: Flow<UploadState>) : Flow<UploadState.Uploading> {

    override suspend fun collect(collector: FlowCollector<UploadState.Uploading>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<UploadState.Uploading>
    ) : FlowCollector<UploadState> {

        override suspend fun emit(value: UploadState) {
            if (value is UploadState.Uploading) {
                downstream.emit(value)
            }
        }

    }

}
