/*
 * Factory for the AndroidView that creates a full-size FrameLayout. It passes the layout to
 * stateHolder.initGarsaRio with the screen and the canvas background color as a hex string, then
 * returns it to Compose.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import com.nordadex.beautyplusvideo.style.AppColors
import com.nordadex.beautyplusvideo.utils.ColorUtils

internal class VideoEnhanceScreenOnCreateView1_8_1(
    private val screen: VideoEnhanceScreen,
    private val colors: AppColors,
) : Function1<Context, FrameLayout> {

    override fun invoke(context: Context): FrameLayout {
        val frameLayout =
            FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        // initGarsaRio is called before the layout is returned, so it runs before Compose attaches
        // the layout.
        screen.stateHolder.initGarsaRio(screen, frameLayout, ColorUtils.colorToHex(colors.bgCanva))
        return frameLayout
    }
}
