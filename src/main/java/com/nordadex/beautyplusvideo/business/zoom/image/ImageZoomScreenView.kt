/*
 * Composable for the image zoom screen; its empty body emits no UI.
 */
package com.nordadex.beautyplusvideo.business.zoom.image

import androidx.compose.runtime.Composable

@Composable
fun ImageZoomScreenView() {

}
