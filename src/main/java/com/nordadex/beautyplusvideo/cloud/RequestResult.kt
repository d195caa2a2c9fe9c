/*
 * Holds a request's error code, error message and optional message id.
 */
package com.nordadex.beautyplusvideo.cloud

data class RequestResult(
    val errorCode: Int,
    val errorMsg: String,
    val msgId: String?
)
