/*
 * Holds one polling response's error code and message, message id, and an optional download URL
 * and body.
 */
package com.nordadex.beautyplusvideo.cloud

data class PollingResult(
    val errorCode: Int,
    val errorMsg: String,
    val msgId: String,
    val downloadUrl: String?,
    val body: String?
)
