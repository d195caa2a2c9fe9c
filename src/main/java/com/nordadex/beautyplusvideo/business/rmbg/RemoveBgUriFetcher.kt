/*
 * Suspends until the album media flow yields a non-null item and returns that item's uri; later
 * emissions are ignored.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.net.Uri
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * 取相册当前第一个非空的 MediaItem 的 uri，作为本次处理的 uri
 */
internal class RemoveBgUriFetcher(private val holder: RemoveBgStateHolder) {

    suspend fun fetchUri(): Uri? {
        return holder.albumRepository.mediaFlow.filterNotNull().first().uri
    }
}
