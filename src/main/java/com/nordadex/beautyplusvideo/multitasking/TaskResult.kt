package com.nordadex.beautyplusvideo.multitasking

/**
 * States and results reported by a multitask job.
 */
sealed interface TaskResult {
    /**
     * Plain classes, so two instances are never equal; test with is checks.
     */
    class Empty : TaskResult
    class Pending:TaskResult

    class UrlResult(val url:String):TaskResult

    class MessageId(val msgId: String) : TaskResult

    class Url2(val url: String) : TaskResult
    class Progress(val progress:Int):TaskResult

    /**
     * A terminal result, either success or failure.
     */
    sealed interface Finished : TaskResult

    data class Success(
        val data: ByteArray,
        val resultBody:String?
    ) : Finished {
        // Only the data bytes take part in equality.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false
            return data.contentEquals(other.data)
        }

        /**
         * Uses the content hash to stay consistent with equals, so resultBody never affects it.
         */
        override fun hashCode(): Int = data.contentHashCode()
    }
    data class Failure(val exception: Exception) : Finished
}
