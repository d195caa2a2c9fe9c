/*
 * The two kinds of top-bar content: an icon button or a text button.
 */
package com.nordadex.beautyplusvideo.composable

enum class TopBarContentType {
    ICON_BUTTON, TEXT_BUTTON
}
