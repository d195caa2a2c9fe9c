package androidx.compose.ui

import androidx.compose.material.u1_2
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * An [Alignment] implementation to use when you want to specify an alignment in terms of
 * (-1f, -1f) to (1f, 1f) coordinates between a parent layout size and one or more layouts
 *  whose actual size is unknown or different.
 */
data class BiasAlignment(
    val horizontalBias: Float,
    val verticalBias: Float
) : Alignment {
    override fun align(
        size: IntSize,
        space: IntSize,
        layoutDirection: LayoutDirection
    ): IntOffset {
        // Half the free space on each axis: bias -1 gives 0, 0 gives the center and 1 gives the
        // full free space. Example: space 100, size 40 gives 30, and bias 0.5 gives 1.5 * 30 = 45.
        val centerX = (space.width - size.width) / 2f
        val centerY = (space.height - size.height) / 2f
        // In Rtl the horizontal bias is mirrored, so -1 lands at the end.
        val resolvedHorizontalBias = if (layoutDirection == LayoutDirection.Ltr)
            horizontalBias else -1 * horizontalBias
        return IntOffset(
            x = ((1 + resolvedHorizontalBias) * centerX).roundToInt(),
            y = ((1 + verticalBias) * centerY).roundToInt()
        )
    }
    data class Vertical(
        val bias: Float
    ) : Alignment.Vertical {
        override fun align(size: Int, space: Int) = u1_2.b(
            1,
            bias,
            (space - size) / 2f
        )
    }

    data class Horizontal(
        val bias: Float
    ) : Alignment.Horizontal {
        /**
         * Only the horizontal bias is mirrored in Rtl; the vertical one never is.
         */
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection) =
            u1_2.b(
                1,
                if (layoutDirection == LayoutDirection.Ltr) bias else -1 * bias,
                (space - size) / 2f
            )
    }
}
