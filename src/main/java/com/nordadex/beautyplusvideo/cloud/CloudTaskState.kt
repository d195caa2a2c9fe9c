/*
 * The sealed set of states reported for a cloud task: idle, upload progress, polling attempt count
 * with its message id, download progress, success with the result bytes and an optional body, or
 * failure with its exception.
 */
package com.nordadex.beautyplusvideo.cloud

import java.util.Arrays

/**
 * Descr: 任务进度回调
 */
sealed interface CloudTaskState {
    /**
     * This is a plain class, not an object, so two separate IdleState instances compare unequal.
     */
    class IdleState: CloudTaskState

    data class Uploading(val bytesSentTotal: Long, val contentLength: Long): CloudTaskState
    data class Polling(val times: Int, val pollingMsgId: String): CloudTaskState
    data class Downloading(val bytesSentTotal: Long, val contentLength: Long): CloudTaskState
    data class Success(val data: ByteArray, val resultBody: String?): CloudTaskState {
        // Equality and hash are based on the array content only
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false
            return Arrays.equals(data, other.data)
        }

        override fun hashCode(): Int = Arrays.hashCode(data)
    }
    data class Failure(val exception: Exception): CloudTaskState
}
