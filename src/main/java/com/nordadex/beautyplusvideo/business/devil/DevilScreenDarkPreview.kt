package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.runtime.Composable

class DevilScreenDarkPreview : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // Draws the screen with no gid, both flags off and no-op callbacks, so taps do nothing.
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
