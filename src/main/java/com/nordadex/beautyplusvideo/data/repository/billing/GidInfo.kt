/*
 * Shape of the JSON carried by the GID broadcast. All ten keys must be present, though values may
 * be null.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import kotlinx.serialization.Serializable

@Serializable
data class GidInfo(
    val androidId: String?,
    val guuId: String?,
    val iccId: String?,
    val id: String?,
    val imei: String?,
    val mac: String?,
    val status: String?,
    val updateAt: String?,
    val version: String?,
    val tag: String?
)
