/*
 * Composes ProTipBanner once, passing null as its only argument.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.runtime.Composable

class ProTipBannerLightPreview {

    @Composable
    operator fun invoke() {
        ProTipBanner(null)
    }
}
