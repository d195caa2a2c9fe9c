/*
 * A Player listener that, on each reported video size, sets the shared TextureView's height to
 * match the video's aspect ratio at its current width, then applies a centred scale so the frame
 * fills the view.
 */
package com.nordadex.beautyplusvideo.dialog

import android.graphics.Matrix
import android.view.TextureView
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize

// Resizes the texture view to the video's aspect ratio and scales its content to fill it.
class VideoSizeListener(
    private val textureView: MutableState<TextureView?>
) : Player.Listener {

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val videoWidth = videoSize.width
        val videoHeight = videoSize.height

        // Zero sizes are skipped, which also keeps the divisions below from dividing by zero.
        if (videoWidth != 0 && videoHeight != 0) {
            if (textureView.value == null) return

            // Integer division: a 1080-wide view showing 1920x1080 video gets 1080*1080/1920 =
            // 607.
            val preViewHeight = textureView.value!!.width * videoHeight / videoWidth

            textureView.value?.let { view ->
                val layoutParameter = view.layoutParams
                layoutParameter.height = preViewHeight
                view.layoutParams = layoutParameter
            }

            val scaleX = textureView.value!!.width.toFloat() / videoWidth
            val scaleY = preViewHeight.toFloat() / videoHeight
            // With those numbers scaleX is 0.5625 and scaleY about 0.5620, so only Y is stretched,
            // by about 0.08%, to cover the rounding loss.
            val maxScale = scaleX.coerceAtLeast(scaleY)

            val matrix = Matrix()
            // The pivot is the centre of the resized view, so the stretch spreads evenly to both
            // edges.
            matrix.setScale(
                maxScale / scaleX, maxScale / scaleY,
                textureView.value!!.width / 2f,
                preViewHeight / 2f
            )

            textureView.value?.setTransform(matrix)
        }
    }
}
