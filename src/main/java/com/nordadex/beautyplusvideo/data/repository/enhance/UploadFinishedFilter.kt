/*
 * Wraps an upstream flow and re-emits only UploadState.Finished values, dropping every other
 * value. It is cold, so each collect starts the upstream again.
 */
package com.nordadex.beautyplusvideo.data.repository.enhance

import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class UploadFinishedFilter(
        private val upstream: Flow<Any?> ): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect {
            if(it is UploadState.Finished ){
                collector.emit(it)
            }
        }
    }
}
