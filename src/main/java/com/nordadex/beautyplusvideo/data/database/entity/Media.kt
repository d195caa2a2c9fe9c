/*
 * Serializable media entry: pixel size, a type tag and a source URL.
 */
package com.nordadex.beautyplusvideo.data.database.entity

import kotlinx.serialization.Serializable

@Serializable
data class Media(
    val h: Int,
    val type: String,
    val url: String,
    val w: Int
){
    /**
     * Case-sensitive exact match against "img"; any other tag counts as not an image.
     */
    fun isImg():Boolean {
        return type == "img"
    }
}
