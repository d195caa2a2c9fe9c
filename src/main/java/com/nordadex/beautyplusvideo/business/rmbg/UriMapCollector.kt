/*
 * Maps each collected value to its media uri and forwards it downstream; a null item forwards
 * null.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * 收集 MediaItem 并转换成 uri
 */
internal class UriMapCollector<T>(
    private val downstream: FlowCollector<Uri?>
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value that is not a MediaItem throws ClassCastException.
        val uri = (value as MediaItem?)?.uri
        downstream.emit(uri)
    }
}
