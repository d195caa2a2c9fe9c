/*
 * Composable that embeds a FrameLayout in Compose through AndroidView and fills the available
 * space. The factory builds and initialises the layout, and the update callback reapplies
 * match-parent layout params after creation and on recomposition.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.nordadex.beautyplusvideo.style.LocalAppColors

internal class VideoEnhanceScreenOnCreateView1_8(
    private val screen: VideoEnhanceScreen,
) {

    // Hosts the media kit player view inside the composable tree.
    @Composable
    operator fun invoke() {
        // Colors are read from the composition local here because the factory is a plain function
        // and cannot read it itself.
        val colors = LocalAppColors.current
        AndroidView(
            factory = VideoEnhanceScreenOnCreateView1_8_1(screen, colors),
            modifier = Modifier
                .fillMaxSize(),
            update = VideoEnhanceScreenOnCreateView1_8_2
        )
    }
}
