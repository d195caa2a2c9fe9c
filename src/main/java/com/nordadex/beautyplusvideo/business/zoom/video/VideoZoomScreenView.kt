/*
 * Composable for the video zoom screen; its empty body draws nothing.
 */
package com.nordadex.beautyplusvideo.business.zoom.video

import androidx.compose.runtime.Composable

@Composable
fun VideoZoomScreenView() {

}
