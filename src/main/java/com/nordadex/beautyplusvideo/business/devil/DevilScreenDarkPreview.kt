package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.runtime.Composable

class DevilScreenDarkPreview : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // Draws the screen with null state, not loading, JP off and no-op callbacks, so no holder
        // is needed and taps do nothing.
        DevilScreen(
            state = null,
            isLoading = false,
            isJP = false,
            openDraftClick = {},
            clearDraftClick = {},
            testDauClick = {},
            executionClick = {},
            onBackClick = {},
            onJPCheckedChange = {},
            onAiCatLinkChange = {},
            onVipLinkChange = {}
        )
    }
}
