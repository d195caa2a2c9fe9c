/*
 * Holds a response's error code, message and optional message id.
 */
package com.nordadex.kmp.networking.request

data class RequestResult(
        val errorCode: Int,
        val errorMsg: String,
        val msgId: String?
)
