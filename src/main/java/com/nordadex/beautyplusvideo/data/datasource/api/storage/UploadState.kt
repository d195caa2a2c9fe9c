/*
 * Describes each step an upload reports, each tagged with its bucket-qualified path; Finished
 * groups the two end states, Success carrying the download Uri and Failure the cause.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.storage

import android.net.Uri

sealed interface UploadState {
    val filepath: String

    data class Start(override val filepath: String) : UploadState

    data class Paused(override val filepath: String) : UploadState

    /**
     * 上传中
     */
    data class Uploading(
        override val filepath: String,
        /**
         * 当前上传的数据量
         */
        val bytesSentTotal: Long,
        /**
         * 总共需要上传的数据量
         */
        val contentLength: Long,
    ) : UploadState

    /**
     * Matching on Finished catches either end state, but the upload flow stays open after one.
     */
    sealed interface Finished : UploadState

    /**
     * 上传成功后的状态，带有下载地址
     */
    data class Success(
        override val filepath: String,
        val downloadUri: Uri,
    ) : Finished

    data class Failure(
        override val filepath: String,
        val exception: Exception,
    ) : Finished
}
