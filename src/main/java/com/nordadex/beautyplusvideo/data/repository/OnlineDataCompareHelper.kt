package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleResponseData
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * The Kotlin form of OnlineDataCompareHelperKt.java (R8's Java of this function, left out): takes the
 * first online response and the first stored list and diffs them (OnlineCompareSuspendLambda) when
 * the response's update marker differs from [localUpdate]; [callback] gets inserts, updates, removes
 * and the new marker.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> compareOnlineLocal(
    localUpdate: String?,
    online: Flow<DuffleResponseData<List<T>>>,
    local: Flow<List<T>>,
    callback: (MutableList<T>?, MutableList<T>?, MutableList<T>?, String) -> Unit,
) {
    combine(online, local, OnlineCompareSuspendLambda(localUpdate, null,
        callback as (MutableList<OnlineCompareEntity<*>>?, MutableList<OnlineCompareEntity<*>>?, MutableList<OnlineCompareEntity<*>>?, String) -> Unit)
        as suspend (DuffleResponseData<List<T>>, List<T>) -> Any?).first()
}
