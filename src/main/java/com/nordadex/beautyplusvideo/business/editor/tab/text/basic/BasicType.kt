/*
 * Names four basic text styles: bold, italic, underline, strike-out.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.basic

enum class BasicType {
    BOLD,
    ITALIC,
    UNDERLINE,
    STRIKE_OUT,
}
