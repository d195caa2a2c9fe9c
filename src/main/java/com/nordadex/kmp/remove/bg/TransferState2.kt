/*
 * Models a transfer from Idle and Queued, through upload and download progress counts, to a final
 * Success holding bytes or a Failure holding an exception.
 */
package com.nordadex.kmp.remove.bg

sealed interface TransferState2 {
    object Idle : TransferState2
    object Queued : TransferState2
    data class Uploading(val bytesSentTotal: Long, val contentLength: Long) : TransferState2
    data class Downloading(val bytesSentTotal: Long, val contentLength: Long) : TransferState2
    data class Success(val data: ByteArray) : TransferState2

    data class Failure(val exception: Exception) : TransferState2
}
