/*
 * Theme choices, each paired with a stored string rawValue. DEFAULT is light.
 */
package com.nordadex.beautyplusvideo.style

enum class ColorTheme(val rawValue: String) {
    FOLLOW_SYSTEM("follow_system"),
    DARK_COLOR_THEME("dark_mode"),
    LIGHT_COLOR_THEME("light_mode");

    companion object {
        val DEFAULT = LIGHT_COLOR_THEME
    }
}
