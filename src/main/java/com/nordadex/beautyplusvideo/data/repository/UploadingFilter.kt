/*
 * Filters an untyped flow down to in-progress upload states, re-emitting only
 * UploadState.Uploading items as the upstream produces them and ignoring every other value.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class UploadingFilter(private val upstream: Flow<*>) : Flow<UploadState.Uploading> {
    override suspend fun collect(collector: FlowCollector<UploadState.Uploading>) {
        upstream.collect {
            if (it is UploadState.Uploading) {
                collector.emit(it)
            }
        }
    }
}
