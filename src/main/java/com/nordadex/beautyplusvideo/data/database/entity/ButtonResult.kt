/*
 * Serializable record of an integer status, text and an optional deeplink, null when absent.
 */
package com.nordadex.beautyplusvideo.data.database.entity

import kotlinx.serialization.Serializable

@Serializable
data class ButtonResult(
    val status: Int,
    val text: String,
    val deeplink: String? = null
)
