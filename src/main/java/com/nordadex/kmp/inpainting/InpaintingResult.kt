/*
 * Models the states of an inpainting run as a sealed set: idle, upload progress, polling count,
 * download progress, then success with bytes or failure, so a when over it can cover every case
 * without an else branch.
 */
package com.nordadex.kmp.inpainting

sealed interface InpaintingResult {

    object Idle : InpaintingResult

    /**
     * Progress is bytes sent so far out of contentLength.
     */
    data class Uploading(
        val bytesSentTotal: Long, val contentLength: Long
    ) : InpaintingResult

    data class Polling(
        val times: Int
    ) : InpaintingResult

    data class Downloading(
        val bytesSentTotal: Long, val contentLength: Long
    ) : InpaintingResult

    data class Success(
        val data: ByteArray
    ) : InpaintingResult {
        // Compares the array contents, not the array reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false
            if (!data.contentEquals(other.data)) return false
            return true
        }

        /**
         * Content hash agrees with the content-based equals above.
         */
        override fun hashCode(): Int = data.contentHashCode()
    }

    data class Failure(
        val exception: Exception
    ) : InpaintingResult
}
