/*
 * Holds a polling response's error fields, message id and optional download URL.
 */
package com.nordadex.kmp.networking.request

data class PollingResult(
        val errorCode: Int,
        val errorMsg: String,
        val msgId: String,
        val downloadUrl: String?
)
