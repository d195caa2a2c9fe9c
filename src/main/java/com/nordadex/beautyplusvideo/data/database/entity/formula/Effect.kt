/*
 * Serializable record of one effect's API key and secret, address, online value, style id and
 * type.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless every key is present.
 */
@Serializable
data class Effect(
    val api_key: String,
    val api_secret: String,
    val effect_address: String,
    val online: String,
    val style_id: String,
    val type: Int
)
