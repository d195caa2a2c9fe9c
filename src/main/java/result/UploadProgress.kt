package result

/** Bytes of a cloud request sent so far, of the request's length. */
data class UploadProgress(val transferProgress: Long, val totalProgress: Long)
