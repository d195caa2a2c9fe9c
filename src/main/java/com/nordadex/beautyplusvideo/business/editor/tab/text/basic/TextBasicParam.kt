/*
 * Holds the four text style flags, each false unless given.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.basic

data class TextBasicParam(
    val bold: Boolean = false,
    val italic: Boolean = false,
    val underline: Boolean = false,
    val strikeOut: Boolean = false,
)
