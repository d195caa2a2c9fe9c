/*
 * Lets a uri collector accept values of any type. Each value is cast to MediaItem, and its uri, or
 * null for a null value, is forwarded.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import kotlinx.coroutines.flow.FlowCollector

class RemoveBgSelectedImageCollector<in T>(private val collector: FlowCollector<Uri?>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        (value as MediaItem?).let {
            collector.emit(it?.uri)
        }
    }
}
