/*
 * Converts colours between hex strings, Android ARGB ints, RGBA-ordered ints and Compose colours.
 * The string parsers normalise prefixes to "#" and then call Color.parseColor. The int helpers
 * only move bytes with shifts and masks.
 */
package com.nordadex.beautyplusvideo.utils

import android.graphics.Color

import androidx.compose.ui.graphics.Color as ComposeColor

import okhttp3.internal.toHexString

object ColorUtils {

    /**
     * Null or empty input returns null. Strings that parseColor rejects throw, because nothing
     * here catches.
     */
    fun rgba(color: String?): Int? {
        var color: String? = color ?: return null
        if (color!!.isEmpty() || color!!.length <= 0) {
            return null
        }
        if (color!!.startsWith("0x")) {
            color = color!!.replace("0x", "#")
        }
        if (color!!.length == 7) {
            color += "ff"
        }
        return Color.parseColor(color)
    }

    /**
     * Expects bare hex digits or a "0x" prefix, which is rewritten to "#". Any failure, including
     * null, returns defaultColor; -1 is opaque white.
     */
    fun convertHexColor(color: String?, defaultColor: Int = -1): Int {
        var mColor: String? = color
        try {
            if (!color!!.startsWith("0x")) {
                mColor = "0x$mColor"
            }
            mColor = mColor!!.replace("0x", "#")
            return Color.parseColor(mColor)
        } catch (e: Throwable) {
        }
        return defaultColor
    }

    /**
     * Uses the same parsing as the overload above, but reports failure as null.
     */
    fun convertHexColor(color: String?): Int? {
        var mColor: String? = color
        try {
            if (!color!!.startsWith("0x")) {
                mColor = "0x$mColor"
            }
            mColor = mColor!!.replace("0x", "#")
            return Color.parseColor(mColor)
        } catch (e: Throwable) {
        }
        return null
    }

    fun splitHexRgb(rgb: String): Array<Int>? {
        var hex = ""
        try {
            when {
                rgb.startsWith("0x") -> {
                    val index = "0x".length
                    hex = rgb.substring(index)
                }
                rgb.startsWith("#") -> {
                    val index = "#".length
                    hex = rgb.substring(index)
                }
                else -> hex = ""
            }
        } catch (e: Throwable) {
        }

        // 根据 RGB 分解码值计算 RGB 对应的 int 值
        if (hex.length == 6) {
            // Only exactly six digits after "0x" or "#" are split. For example, "#FF8000" gives
            // [255, 128, 0].
            val r = hex.substring(0, 2).toInt(16)
            val g = hex.substring(2, 4).toInt(16)
            val b = hex.substring(4, 6).toInt(16)
            return arrayOf(r, g, b)
        }
        return null
    }

    fun argb2Rgba(argb: Int): Int {
        // Moves the alpha byte from the top to the bottom; masking with 255 drops the sign bits
        // from shr. For example, 0x80112233 becomes 0x11223380.
        return (argb shr 24 and 255) or (argb shl 8)
    }

    fun rgb2rgba(rgb: Int): Int {
        // Forces alpha to 255 first, so 0x00112233 becomes 0x112233FF.
        return argb2Rgba(Color.argb(255, Color.red(rgb), Color.green(rgb), Color.blue(rgb)))
    }

    public fun colorToHex(color: ComposeColor): String {
        // Each channel is scaled to 0–255, truncated, and zero-padded to two lowercase hex digits.
        // The output is ordered #RRGGBBAA, with alpha last. For example, green 0.5 gives 127,
        // which is "7f".
        var rhex = (color.red * 255).toInt().toHexString()
        var ghex = (color.green * 255).toInt().toHexString()
        var bhex = (color.blue * 255).toInt().toHexString()
        var ahex = (color.alpha * 255).toInt().toHexString()
        return "#" + (if (rhex.length > 1) {
            rhex
        } else {
            "0" + rhex
        }) + (if (ghex.length > 1) {
            ghex
        } else {
            "0" + ghex
        }) + (if (bhex.length > 1) {
            bhex
        } else {
            "0" + bhex
        }) + (if (ahex.length > 1) {
            ahex
        } else {
            "0" + ahex
        })
    }
}
