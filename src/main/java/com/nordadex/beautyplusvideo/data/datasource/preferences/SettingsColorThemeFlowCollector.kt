/*
 * Maps each upstream string to the ColorTheme whose rawValue equals it, checking FOLLOW_SYSTEM,
 * DARK_COLOR_THEME and LIGHT_COLOR_THEME in that order.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import com.nordadex.beautyplusvideo.style.ColorTheme
import kotlinx.coroutines.flow.FlowCollector

class SettingsColorThemeFlowCollector(
    private val downstream: FlowCollector<ColorTheme>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null or non-String input throws here, and an unknown string raises
        // IllegalArgumentException, which propagates out of collect.
        val rawValue = value as String
        downstream.emit(
            when (rawValue) {
                ColorTheme.FOLLOW_SYSTEM.rawValue -> ColorTheme.FOLLOW_SYSTEM
                ColorTheme.DARK_COLOR_THEME.rawValue -> ColorTheme.DARK_COLOR_THEME
                ColorTheme.LIGHT_COLOR_THEME.rawValue -> ColorTheme.LIGHT_COLOR_THEME
                else -> throw IllegalArgumentException("Illegal raw value: $rawValue")
            }
        )
    }
}
