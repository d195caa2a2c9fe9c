/*
 * States an enhance job reports: idle, upload progress, the message id to poll, a poll count, the
 * result URL to download, download progress, and the Outcome pair of Success with result bytes and
 * optional body text, or Failure with an exception.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

sealed interface EnhanceState {
    /**
     * Idle is a plain class, so two Idle instances are equal only when they are the same object.
     */
    class Idle : EnhanceState

    /**
     * Upload progress of the enhance request.
     */
    data class Uploading(
        val bytesSentTotal: Long,
        val contentLength: Long
    ) : EnhanceState

    /**
     * Polling starts for the server message [msgId].
     */
    data class PollStart(
        val msgId: String
    ) : EnhanceState

    data class Polling(
        val times: Int
    ) : EnhanceState

    /**
     * Download of the result at [downloadUrl] starts.
     */
    data class DownloadStart(
        val downloadUrl: String
    ) : EnhanceState

    /**
     * Download progress of the result file.
     */
    data class Downloading(
        val bytesSentTotal: Long,
        val contentLength: Long
    ) : EnhanceState

    sealed interface Outcome : EnhanceState

    class Success(
        val data: ByteArray,
        val resultBody: String? = null
    ) : Outcome {
        /**
         * Compares data by content and ignores resultBody, so two results with the same bytes but
         * different bodies are equal; hashCode matches this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (!data.contentEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int {
            return data.contentHashCode()
        }

        override fun toString(): String {
            return "Success(data=${data.contentToString()}, resultBody=$resultBody)"
        }
    }

    data class Failure(
        val exception: Exception
    ) : Outcome
}
