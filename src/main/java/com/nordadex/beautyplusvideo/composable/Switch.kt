/*
 * Draws a pill-shaped toggle on a Canvas: an outlined or filled track, plus a circular thumb whose
 * x position animates between the two ends as checked changes. A tap does not flip the switch by
 * itself; it reports the inverted value through the callback, and the caller must pass that value
 * back as checked for the thumb to move.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
fun CommonSwitch(
    scale: Float = 2f,
    width: Dp = 20.dp,
    height: Dp = 12.dp,
    strokeWidth: Dp = 1.dp,
    gapBetweenThumbAndTrackEdge: Dp = 2.dp,
    enable: Boolean = true,
    checked: Boolean,
    onCheckChanged: ((Boolean) -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = onCheckChanged,
) {
    // With the defaults, 12dp / 2 - 2dp gives a 4dp thumb radius.
    val thumbRadius = (height / 2) - gapBetweenThumbAndTrackEdge

    // pointerInput is keyed on Unit, so its tap handler never restarts; reading these states gives
    // it the latest checked value and callback.
    val checkedState = rememberUpdatedState(checked)
    val onCheckedChangeState = rememberUpdatedState(onCheckedChange)

    // To move thumb, we need to calculate the position (along x axis)
    val switchOffset = if (checkedState.value) width - thumbRadius - gapBetweenThumbAndTrackEdge else thumbRadius + gapBetweenThumbAndTrackEdge

    val density = LocalDensity.current

    // With the defaults, the unchecked centre is 4 + 2 = 6dp and the checked centre is 20 - 4 - 2
    // = 14dp, both in pixels for the animation.
    val thumbPosition = with(density) {  switchOffset.toPx() }
    val animatePosition = animateFloatAsState(targetValue = thumbPosition)

    val trackCheckedColor = AppTheme.colors.trackChecked
    val trackUnCheckedColor = AppTheme.colors.trackUnchecked
    val thumbCheckedColor = AppTheme.colors.thumb
    val thumbUnCheckedColor = AppTheme.colors.thumb

    // scale enlarges the drawing around its centre but keeps the width × height layout size, so
    // the default 2f draws 40×24dp inside a 20×12dp slot.
    Canvas(
        modifier = Modifier
            .size(width, height)
            .scale(scale)
            .pointerInput(Unit) {
                // A null callback makes taps do nothing.
                detectTapGestures(
                    onTap = {
                        onCheckedChangeState.value?.invoke(!checkedState.value)
                    }
                )
            }
    ) {

        val trackColor = if (checked) trackCheckedColor else trackUnCheckedColor

        drawRoundRect(
            color = trackColor,
            cornerRadius = CornerRadius((width / 2f).toPx(), (width / 2f).toPx()),
            style = if (strokeWidth > 0.dp) {
                // A positive strokeWidth outlines the track; zero or less fills it.
                Stroke(width = strokeWidth.toPx())
            } else Fill
        )

        drawCircle(
            color = if (checked) thumbCheckedColor else thumbUnCheckedColor,
            radius = thumbRadius.toPx(),
            center = Offset(
                x = animatePosition.value,
                y = size.height / 2
            )
        )
    }
}
