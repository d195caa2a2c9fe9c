/*
 * Serializable popup description grouping two ButtonResult buttons, one Media entry and several
 * text fields; properties carry no SerialName, so their snake_case names are used as the
 * serialized keys.
 */
package com.nordadex.beautyplusvideo.data.database.entity

import kotlinx.serialization.Serializable

@Serializable
data class PopupConfig(
    val cancel_button: ButtonResult,
    val close_angle_mark: Int,
    val confirm_button: ButtonResult,
    val deeplink: String,
    val media: Media,
    val popup_button_title: String,
    val popup_message: String,
    val popup_title: String,
    val text: String,
    val text_two: String,
    val title: String,
    val url: String
)
