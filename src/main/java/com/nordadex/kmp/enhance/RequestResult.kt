/*
 * Mutable request reply holder; msgId may be null, unlike the other fields.
 */
package com.nordadex.kmp.enhance

internal data class RequestResult(
    var errorCode: Int,
    var errorMsg: String,
    var msgId: String?
)
