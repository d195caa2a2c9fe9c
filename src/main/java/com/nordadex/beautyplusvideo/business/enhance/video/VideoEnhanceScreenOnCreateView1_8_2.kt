/*
 * Update callback for the AndroidView that resets the FrameLayout's layout params to match parent
 * in both dimensions every time it runs.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import android.view.ViewGroup
import android.widget.FrameLayout

internal object VideoEnhanceScreenOnCreateView1_8_2 : Function1<FrameLayout, Unit> {
    override fun invoke(it: FrameLayout) {
        it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
