package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.l0_2
import androidx.compose.ui.text.font.u_2
import com.nordadex.androidx.ui.compose.text.TextKt
import com.nordadex.beautyplusvideo.style.AppTheme
import ui.unit.Density
import ui.unit.FontSizeUnit

/**
 * Shows effect progress as a label centred over the seek bar thumb, using the thumb position and
 * measured label width from shared state.
 */
class EffectProgressText(
    val effectProgress: Int,
    val textWidth: MutableState<Int>,
    val density: Density,
    val thumbOffset: MutableState<Float>
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(p1: BoxWithConstraintsScope, p2: Composer, p3: Int) {
        // Nothing changed since the last composition
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            // Observer that stores the measured text width, remembered per textWidth state
            p2.startReplaceableGroup(1157296644)
            val changed = p2.changed(textWidth)
            var widthObserver = p2.rememberedValue()
            // Empty means nothing is remembered yet, as on the first composition. A new textWidth
            // state also gets a new observer, so widths never go to a stale state.
            if (changed || widthObserver === Composer.Empty) {
                widthObserver = TextWidthObserver(textWidth)
                p2.updateRememberedValue(widthObserver)
            }
            p2.endReplaceableGroup()
            // X offset is the thumb position minus half the label width, e.g. 100 px and 30 px
            // give 100 − 15 = 85 px, each converted to dp. Integer division drops an odd pixel.
            TextKt.Text(
                effectProgress.toString(),
                OffsetKt.c(
                    l0_2.a(Modifier, widthObserver as TextWidthObserver),
                    density.floatToDp(thumbOffset.value) -
                            density.intToDp(textWidth.value / 2),
                    0f,
                    2
                ),
                AppTheme.instance.colors(p2).textColor,
                0f,
                FontSizeUnit.sp(12),
                null,
                u_2.f,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                false,
                0L,
                p2,
                1597440,
                0,
                1048488
            )
        }
    }

}
