/*
 * Exposes a composable lambda whose body draws VideoZoomScreenView, an empty composable.
 */
package com.nordadex.beautyplusvideo.business.zoom.image

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.zoom.video.VideoZoomScreenView

val ImageZoomScreenLambda = @Composable {
    VideoZoomScreenView()
}
