/*
 * Describes a task's media file: its paths, type, size, dimensions and duration; the numeric
 * fields default to zero.
 */
package app.multitask

import com.nordadex.androidx.arch.core.data.datasource.media.MediaType

data class MediaMessage(
    var sourcePath: String,
    var downloadPath: String,
    var fileSize: Long = 0,
    var width: Int = 0,
    var height: Int = 0,
    var duration: Long = 0,
    var mediaType: MediaType,
)
