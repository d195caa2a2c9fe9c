/*
 * Receives the player's container view once it is created and hands it to the studio state holder,
 * with the screen as adapter and the theme's canvas colour as background.
 */
package com.nordadex.beautyplusvideo.business.editor

import android.widget.FrameLayout
import com.nordadex.beautyplusvideo.style.AppColors

internal class PlayerInitAction(
    private val screen: VideoStudioScreen,
    private val colors: AppColors,
) : (FrameLayout) -> Unit {
    override fun invoke(frameLayout: FrameLayout) {
        screen.studioStateHolder.onPlayerComponentInitialized(
            adapter = screen,
            playerContainer = frameLayout,
            bgColor = colors.bgCanva
        )
    }
}
