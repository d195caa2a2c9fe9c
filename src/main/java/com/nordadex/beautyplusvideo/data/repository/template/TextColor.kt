/*
 * Holds an RGB color as three integer channels that can be compared and turned into a Compose
 * Color.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class TextColor(
    var red: Int = 0,
    var green: Int = 0,
    var blue: Int = 0
) {

    fun isSameColor(textColor: TextColor): Boolean {
        return red == textColor.red
                && green == textColor.green
                && blue == textColor.blue
    }

    @Composable
    fun toColor(): Color {
        // Compose reads each Int as a 0–255 channel and sets alpha to fully opaque.
        return Color(red = red, green = green, blue = blue)
    }
}
