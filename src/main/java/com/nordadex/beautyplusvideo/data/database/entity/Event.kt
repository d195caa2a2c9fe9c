/*
 * Serializable record pairing an integer days list with integer status and type codes.
 */
package com.nordadex.beautyplusvideo.data.database.entity

import kotlinx.serialization.Serializable

@Serializable
data class Event(
    val days: List<Int>,
    val status: Int,
    val type: Int,
)
