/*
 * Serializable value holder pairing a list of integers with a status code.
 */
package com.nordadex.beautyplusvideo.data.database.entity

import kotlinx.serialization.Serializable

@Serializable
data class FreeFeatureTime(
    val info: List<Int>,
    val status: Int,
)
