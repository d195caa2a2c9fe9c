/*
 * Lists channel options, and toString returns each option's raw string value.
 */
package com.nordadex.kmp.remove.bg

enum class RemoveBgChannels(val rawValue: String) {

    RGBA("rgba"),
    ALPHA("alpha");

    override fun toString(): String {
        return rawValue
    }
}
