/*
 * A private no-op callback that accepts a TextureView and ignores it.
 */
package com.nordadex.beautyplusvideo.business.home

import android.view.TextureView

private object TextureVideoPlayerSurfaceReleaseCallback : (TextureView) -> Unit {
    override fun invoke(it: TextureView) {
    }

}
