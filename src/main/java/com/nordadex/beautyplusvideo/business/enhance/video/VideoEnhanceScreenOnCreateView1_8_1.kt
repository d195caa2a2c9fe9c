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
        // -1 is MATCH_PARENT for both width and height.
        val frameLayout =
            FrameLayout(context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }
        // The player is set up inside this frame, with the canvas background passed as a hex
        // string converted from bgCanva.
        screen.stateHolder.initGarsaRio(screen, frameLayout, ColorUtils.colorToHex(colors.bgCanva))
        return frameLayout
    }
}
