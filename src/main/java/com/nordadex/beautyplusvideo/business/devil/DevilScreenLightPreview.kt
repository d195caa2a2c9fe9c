/*
 * Shows DevilScreenView with an empty overseaGid, both force flags false and empty callbacks, so
 * taps on the screen change nothing.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.runtime.Composable

class DevilScreenLightPreview : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments match the dark preview exactly, and nothing in this call picks a light
        // theme.
        DevilScreenView(
            overseaGid = "",
            isForceSubscribed = false,
            isForceIndia = false,
            onBackButtonClick = {},
            onLocalizationChecklistItemClick = {},
            onViewChecklistItemClick = {},
            onMaterialEnvItemClick = {},
            onDebugEnvItemClick = {},
            onForceSubscribedStatusChanged = {},
            onLanguageClick = {},
            onForceIndiaChanged = {}
        )
    }
}
