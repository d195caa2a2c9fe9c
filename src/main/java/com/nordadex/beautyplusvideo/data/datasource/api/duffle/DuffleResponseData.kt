package com.nordadex.beautyplusvideo.data.datasource.api.duffle

/** Outcome of one material-service request, carrying the service's code, message and update marker. */
sealed class DuffleResponseData<out T>(val code: Int, val message: String, val update: String) {
    class Success<T>(code: Int, message: String, update: String, val data: T) : DuffleResponseData<T>(code, message, update)
    class Failure(code: Int, message: String, update: String) : DuffleResponseData<Nothing>(code, message, update)
}
