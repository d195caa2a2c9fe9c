/*
 * Holds a file's mId, url and size, mapping each to the same snake_case key for both Gson and
 * kotlinx.serialization.
 */
package com.nordadex.beautyplusvideo.data.database.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization fills fileSize with 0 when file_size is missing; mId and url accept null.
 */
@Serializable
data class DuffleFileEntity(
    @Expose
    @SerializedName("m_id")
    @SerialName("m_id")
    val mId: String?,
    @Expose
    @SerializedName("url")
    @SerialName("url")
    val url: String?,
    @Expose
    @SerializedName("file_size")
    @SerialName("file_size")
    val fileSize: Long = 0
)
