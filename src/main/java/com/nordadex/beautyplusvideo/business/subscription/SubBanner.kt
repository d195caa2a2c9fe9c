/*
 * Each entry pairs an asset file name and a title string resource with a fixed title colour; the
 * cover uri and the title are computed by getters on each read, not stored.
 */
package com.nordadex.beautyplusvideo.business.subscription

import androidx.compose.ui.graphics.Color
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.utils.resString

/** The paywall's cover pages, in the order they scroll: the Pro features each one shows. */
enum class SubBanner(private val cover: String, private val titleRes: Int, val titleColor: Color) {
    ENHANCE("banner_enhance.png", R.string.billing_banner_enhance, Color.White),
    RETOUCH("banner_retouch.png", R.string.billing_banner_retouch, Color.White),
    ERASER("banner_eraser.png", R.string.billing_banner_eraser, Color.White),
    CUTOUT("banner_cutout.png", R.string.billing_banner_cutout, Color.White);

    /**
     * Covers live in the subscription assets folder; for example, ENHANCE reads banner_enhance.png
     * there.
     */
    val coverAssetsUri: String get() = "file:///android_asset/subscription/$cover"
    val title: String get() = titleRes.resString()
}
