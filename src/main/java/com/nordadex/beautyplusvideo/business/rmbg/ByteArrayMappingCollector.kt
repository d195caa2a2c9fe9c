/*
 * Forwards a TransferState2 flow as bytes: a Success state passes its data downstream, and every
 * other state emits null.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import com.nordadex.kmp.remove.bg.TransferState2
import kotlinx.coroutines.flow.FlowCollector

class ByteArrayMappingCollector<T>(
    private val downstream: FlowCollector<ByteArray?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a TransferState2, or this cast throws.
        val state = value as TransferState2
        downstream.emit((state as? TransferState2.Success)?.data)
    }
}
