/*
 * Creates an XSeekBar from a Context, turning off its stroke and turning on the thumb indicator.
 * It applies the given colors and adds an 8 dp thumb part. It then attaches a SeekProgressListener
 * that shares the caller's tracking holder, progress handler and thumb offset state.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.seek.XSeekBar
import com.nordadex.uikit.seek.XSeekThumbPart
import kotlin.jvm.internal.Ref

class SeekBarFactory(private val bgColor:Long,private val progressColor: Long,private val  startTracking:Ref.ObjectRef<Boolean?>,private val onProcessChange: ((ProgressInfo) -> Unit)?,private val thumbOffset:MutableState<Float>):Function1<Context, XSeekBar>{
    override fun invoke(context: Context): XSeekBar {
        return XSeekBar(context).apply {
            setEnableStroke(false)
            setEnableThumbIndicator(true)
            // The Long colors are read as packed Compose Color values through toULong, then
            // converted to ARGB ints for the view.
            setMBackgroundColor(Color(this@SeekBarFactory.bgColor.toULong()).toArgb())
            setProgressColor(Color(this@SeekBarFactory.progressColor.toULong()).toArgb())
            drawParts.add(XSeekThumbPart(this).apply {
                thumbRadius = getDpf(8f)
                thumbIndicatorPaint.color = Color(this@SeekBarFactory.progressColor.toULong()).toArgb()
            })
            // Each thumb position the listener receives is written into thumbOffset, so Compose
            // code reading that state recomposes as the thumb moves.
            addOnProgressChangeListener(SeekProgressListener(startTracking,onProcessChange,this@SeekBarFactory.thumbOffset))
        }
    }
}
