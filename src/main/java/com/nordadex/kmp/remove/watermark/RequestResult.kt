package com.nordadex.kmp.remove.watermark

/**
 * Result for requesting to remove watermark to server
 *
 * @property errorCode [0] means success
 * @property errorMsg "Success" if the server sends no message
 * @property msgId for polling result if request successfully
 */
data class RequestResult(
    val errorCode: Int,
    val errorMsg: String,
    val msgId: String?,
)
