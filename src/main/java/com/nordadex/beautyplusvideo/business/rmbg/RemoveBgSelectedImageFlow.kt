/*
 * Maps a flow of media items to a flow of their uris. Each collect call gathers the source through
 * RemoveBgSelectedImageCollector, and null items give null uris.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveBgSelectedImageFlow(private val f : Flow<MediaItem?>) : Flow<Uri?>{
    override suspend fun collect(collector: FlowCollector<Uri?>) {
        f.collect(
            RemoveBgSelectedImageCollector(collector),
        )
    }
}
