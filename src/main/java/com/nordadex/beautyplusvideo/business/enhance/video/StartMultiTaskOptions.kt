/*
 * Navigation options that pop the back stack up to and including VideoEnhanceScreen.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.androidx.navigation.fragment.screen.ScreenNavOptionsBuilder

internal val StartMultiTaskOptions: ScreenNavOptionsBuilder.() -> Unit = {
    popUpTo(VideoEnhanceScreen, PopUpToInclusive)
}
