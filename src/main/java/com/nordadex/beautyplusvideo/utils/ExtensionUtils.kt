/*
 * Small Kotlin extensions: list helpers, byte-size formatting, string-resource and toast shortcuts
 * bound to App.context, and string rewrites that remove or swap BV, VC and cat markers.
 */
package com.nordadex.beautyplusvideo.utils

import android.graphics.drawable.Drawable
import android.view.Gravity
import com.nordadex.androidx.arch.core.App
import kotlin.math.roundToInt

/**
 * The contains check is a linear scan. The return value tells whether the item was added.
 */
fun <T> ArrayList<T>.addIfNotContains(any: T): Boolean {
    return if (!this.contains(any)) {
        this.add(any)
        true
    } else {
        false
    }
}

/**
 * Each unit is rounded with roundToInt, where halves round up. For example, 1536 becomes 1.5,
 * which gives "2 KB", and 1048575 gives "1024 KB".
 */
internal fun Long.convertBytes(): String {
    return when {
        this < 1024 -> {
            "${this} B"
        }
        this < 1024 * 1024 -> {
            "${(this * 1.0 / 1024).roundToInt()} KB"
        }
        this < 1024 * 1024 * 1024 -> {
            "${(this * 1.0 / 1024 / 1024).roundToInt()} MB"
        }
        else -> {
            "${(this * 1.0 / 1024 / 1024 / 1024).roundToInt()} GB"
        }
    }
}

/**
 * Compares the lists pair by pair in order, using equals. The same items in a different order, or
 * a null other list, give false.
 */
infix fun <E> List<E>.isEqual(other: List<E>?): Boolean {
    if (other == null || this.size != other.size) return false
    this.zip(other).forEach {
        if (it.first != it.second) return false
    }
    return true
}

internal fun Int.resString(): String = App.context.getString(this)

internal fun String.toastShort() = XToast.show(this)

internal fun String.toastTopShort() =
    XToast.show(App.context, this, Gravity.TOP, 0, null)

internal infix fun String.toastCenterShortWithIcon(drawable: Drawable?) =
    XToast.show(App.context, this, Gravity.CENTER, 0, drawable)

internal fun String.trimMixBV(): String {
    // First removes any run of zeros right after an underscore, then every B, V and underscore
    // anywhere, then each "cat". For example, "BV_00a" becomes "BV_a" and then "a".
    var trimBV = replace(Regex("(?<=_)0+"), "").replace(Regex("[BV_]"), "")
        .replace(
            "cat",
            ""
        )
    // A result ending in a letter gets a trailing "0", so "a" becomes "a0".
    if (trimBV.last().isLetter()) {
        trimBV = trimBV + "0"
    }
    return trimBV
}

internal fun String.trimBV(): String {
    return replace("BV_", "")
}

internal fun String.replaceVC2BV(): String {
    // Replaces every "VC" in the string with "BV", not only the first one.
    return if (this.contains("VC")) {
        this.replace("VC", "BV")
    } else this
}
