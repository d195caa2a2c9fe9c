package result

/** Bytes of a cloud reply received so far, of the reply's length. */
data class DownloadProgress(val transferProgress: Long, val totalProgress: Long)
