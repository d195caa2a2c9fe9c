/*
 * Fills a ConstraintLayout scope supplied by the caller with two children: a bold hint text and a
 * pill-shaped free trial button with a gradient fill. The hint's end links to the button's start,
 * so the text gets whatever width the button leaves over. Clicking the button runs the supplied
 * callback. invoke must run inside the composition of the ConstraintLayout that owns the scope,
 * because it creates references there.
 */
package com.nordadex.beautyplusvideo.business.trim

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.androidx.ui.compose.text.Text

/**
 * The content of a ConstraintLayout (the layout itself resets its scope and reports helper changes).
 * Draws the subscription hint and the free trial button inside the given ConstraintLayout scope.
 */
internal class VideoTrimForBusinessContent constructor(
    private val scope: ConstraintLayoutScope,
    private val onClickFreeTrial: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // Both references exist before either constrainAs block runs, so the text's
            // constraints can point at the button even though the button is composed later.
            val refs = createRefs()
            val text = refs.component1()
            val button = refs.component2()
            val colors = AppTheme.colors
            // Hint text fills the space between the parent's start and the free trial button
            Box(modifier = Modifier.constrainAs(text) {
                start.linkTo(parent.start, margin = 16.dp)
                end.linkTo(button.start, margin = 8.dp)
                top.linkTo(parent.top, margin = 12.dp)
                bottom.linkTo(parent.bottom, margin = 12.dp)
                // The text fills the space its links leave. With a 360dp parent and an 80dp
                // button, the width is 360-16-8-80-12 = 244dp and the height is the parent height
                // minus 24dp.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }, contentAlignment = Alignment.TopStart) {
                val color = colors.textColor
                val size = 13.sp
                val fontWeight = FontWeight.Bold
                val textAlign = TextAlign.Start
                val lineHeight = 16.sp
                Text(R.string.copy_sub_to_unlock_time_limit, color = color, fontWeight = fontWeight, fontSize = size, lineHeight = lineHeight, textAlign = textAlign)
            }
            // Clipping comes before the background so the gradient is cut to the circle shape. The
            // infinite x end point stretches the gradient horizontally across the whole button
            // width.
            val buttonModifier = Modifier.wrapContentSize().clip(CircleShape).background(Brush.linearGradient(colors.gradientColors, Offset(0.0f, 0.0f), Offset(Float.POSITIVE_INFINITY, 0.0f)))
            // Padding comes after background and clickable, so the 8dp by 5dp inset lies inside
            // both the coloured pill and the touch area.
            Box(modifier = buttonModifier.clickable { onClickFreeTrial() }.padding(8.dp, 5.dp).constrainAs(button) {
                // The button has no width constraint; it keeps its wrapped size and sits centred
                // vertically, 12dp from the parent's end.
                centerVerticallyTo(parent)
                end.linkTo(parent.end, margin = 12.dp)
            }, contentAlignment = Alignment.Center) {
                val textUnit = 12.sp
                val fontWeight2 = FontWeight.Bold
                Text(R.string.copy_free_trial, color = colors.textColor, fontWeight = fontWeight2, fontSize = textUnit)
            }
        }
    }

}
