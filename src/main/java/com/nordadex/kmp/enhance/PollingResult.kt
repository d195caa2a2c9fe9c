/*
 * Mutable polling reply holder; downloadUrl may be null, unlike the other fields.
 */
package com.nordadex.kmp.enhance

internal data class PollingResult(
    var errorCode: Int,
    var errorMsg: String,
    var msgId: String,
    var downloadUrl: String?
)
