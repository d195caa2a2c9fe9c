/*
 * Renders MaterialEnvScreenView in the IDE preview with a sample config and empty callbacks, so
 * tapping controls there changes nothing.
 */
package com.nordadex.beautyplusvideo.business.devil.materialenv

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleConfig
import com.nordadex.beautyplusvideo.utils.LanguageUtil
import com.nordadex.beautyplusvideo.utils.LocationUtils

@Preview
@Composable
fun MaterialEnvScreenView_LightPreview() {
    // The config mixes fixed arguments with values read from App, LocationUtils and LanguageUtil
    // at preview time, so the rendered selection can vary with that environment.
    val duffleConfig = DuffleConfig(
        App.appConfig.isDebug,
        true,
        false,
        null,
        "2.1.300",
        LocationUtils.getCountryCode(),
        LanguageUtil.getLanguage(App.getContext(), true)
    )
    MaterialEnvScreenView(
        duffleConfig = duffleConfig,
        onEnvChange = {},
        onPlatformChange = {},
        onPreEnvChange = {},
        onPreCodeChange = {},
        onReset = {},
        onApply = {},
        onBackButtonClick = {}
    )
}
