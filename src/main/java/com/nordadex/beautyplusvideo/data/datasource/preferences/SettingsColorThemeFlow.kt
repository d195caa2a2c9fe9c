/*
 * Adapts an untyped flow into a ColorTheme flow by wrapping each collector in
 * SettingsColorThemeFlowCollector, which maps every upstream value to a theme.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.nordadex.beautyplusvideo.style.ColorTheme

class SettingsColorThemeFlow(
    private val upstream: Flow<Any?>
) : Flow<ColorTheme> {
    override suspend fun collect(collector: FlowCollector<ColorTheme>) {
        upstream.collect(SettingsColorThemeFlowCollector(collector))
    }
}
