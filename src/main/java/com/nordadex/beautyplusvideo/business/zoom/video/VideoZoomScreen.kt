/*
 * Registers the video zoom screen under the route name "video_zoom" and returns
 * VideoZoomScreenView as its content, through BasicScreen imported as EffectBase.
 */
package com.nordadex.beautyplusvideo.business.zoom.video

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.basic.BasicScreen as EffectBase
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute

class VideoZoomScreen: EffectBase() {

    companion object : ScreenRoute<VideoZoomScreen>("video_zoom")

    override fun onCreateView() = @Composable { VideoZoomScreenView() }
}
