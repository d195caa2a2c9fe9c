/*
 * Compose preview function that renders VideoTrimForBusiness with true as its argument.
 */
package com.nordadex.beautyplusvideo.business.trim

import androidx.compose.runtime.Composable

@Composable
private fun VideoTrimForBusiness_Preview() {
    VideoTrimForBusiness(true)
}
