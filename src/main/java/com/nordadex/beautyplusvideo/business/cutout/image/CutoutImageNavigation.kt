/*
 * Extension that navigates this controller to CutoutImageScreen using
 * StartCutoutImageScreenOptions.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import com.nordadex.androidx.navigation.fragment.NavController

/**
 * 图片抠图
 */
fun NavController.startCutoutImageScreen() {
    this.navigateScreen(CutoutImageScreen, StartCutoutImageScreenOptions)
}
