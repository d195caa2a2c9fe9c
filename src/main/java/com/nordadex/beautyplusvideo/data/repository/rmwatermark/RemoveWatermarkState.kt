/*
 * Models each step of a watermark removal that the repository's removeWatermark publishes through
 * a MutableStateFlow, which starts at Idle and is set to Failure when the task throws. The
 * overridden equals methods decide which new values that flow treats as a change.
 */
package com.nordadex.beautyplusvideo.data.repository.rmwatermark

sealed interface RemoveWatermarkState {
    /**
     * Idle and Pending keep identity equality, so a new instance always differs from the one
     * already held and a MutableStateFlow still publishes it.
     */
    class Idle : RemoveWatermarkState
    class Pending : RemoveWatermarkState
    class Uploading(val bytesSentTotal: Long, val contentLength: Long) : RemoveWatermarkState {
        override fun toString(): String {
            return "Uploading(bytesSentTotal=$bytesSentTotal, contentLength=$contentLength)"
        }

        /**
         * Both byte counts must match, so setting Uploading(512, 1024) twice in a row is published
         * only once by a MutableStateFlow.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Uploading) return false

            if (bytesSentTotal != other.bytesSentTotal) return false
            return contentLength == other.contentLength
        }

        override fun hashCode(): Int {
            var result = bytesSentTotal.hashCode()
            result = 31 * result + contentLength.hashCode()
            return result
        }
    }

    class Downloading(val bytesSentTotal: Long, val contentLength: Long) : RemoveWatermarkState {
        override fun toString(): String {
            return "Downloading(bytesSentTotal=$bytesSentTotal, contentLength=$contentLength)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Downloading) return false

            if (bytesSentTotal != other.bytesSentTotal) return false
            return contentLength == other.contentLength
        }

        override fun hashCode(): Int {
            var result = bytesSentTotal.hashCode()
            result = 31 * result + contentLength.hashCode()
            return result
        }
    }

    class Success(val downloadUrl: String, val data: ByteArray) : RemoveWatermarkState {
        /**
         * Only the data bytes are compared and hashed, leaving out downloadUrl, so two results
         * with equal bytes but different URLs count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            return data.contentEquals(other.data)
        }

        override fun hashCode(): Int {
            return data.contentHashCode()
        }

        override fun toString(): String {
            return "Success(downloadUrl=$downloadUrl, data=${data.contentToString()})"
        }
    }

    class Failure(val exception: Exception) : RemoveWatermarkState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false

            return exception == other.exception
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            return "Failure(exception=$exception)"
        }
    }
}
