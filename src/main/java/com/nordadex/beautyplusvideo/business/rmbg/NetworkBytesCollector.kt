/*
 * Unwraps each NetworkResult into bytes and forwards them downstream: a Success passes its data,
 * and any other result passes null. A Failure also sets the holder's failure flag.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import com.nordadex.beautyplusvideo.data.repository.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集网络请求得到的 [NetworkResult]
 * 并转换成字节。
 * 请求失败时标记去背景失败。
 */
internal class NetworkBytesCollector<T>(
    private val downstream: FlowCollector<ByteArray?>,
    private val holder: RemoveBgStateHolder
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as NetworkResult).run {
            val networkBytes = if (this is NetworkResult.Success) data else null
            if (this is NetworkResult.Failure) {
                holder.isRemoveBgFailure.value = true
                exception.printStackTrace()
            }
            // Null is still emitted on failure, so the downstream must accept it.
            downstream.emit(networkBytes)
        }
    }
}
