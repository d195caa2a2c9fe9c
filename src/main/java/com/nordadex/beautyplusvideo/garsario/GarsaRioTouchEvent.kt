/*
 * Touch event kinds, where each constant's text equals its own name.
 */
package com.nordadex.beautyplusvideo.garsario

enum class GarsaRioTouchEvent(val text: String) {
    PLACEHOLDER("PLACEHOLDER"),

    PIP("PIP"),

    STICKER("STICKER"),

    CUSTOM_STICKER("CUSTOM_STICKER"),

    TEXT("TEXT")
}
