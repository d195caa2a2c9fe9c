package com.nordadex.androidx.ui.compose.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.nordadex.androidx.ui.compose.text.Text
import ui.unit.FontSizeUnit

internal object ComposableSingletons {
    /**
     * Each lambda is built once when this object initializes, so every caller reuses the same
     * instance. The leading and trailing text share size 15 and the center text uses 20.
     */
    object TopBarKt {
        val leadingLambda: @Composable () -> Unit = {
            Text(
                text = "Leading",
                color = Color.g,
                fontSize = FontSizeUnit.sp(15)
            )
        }
        val centerLambda: @Composable () -> Unit = {
            Text(
                text = "Center",
                color = Color.g,
                fontSize = FontSizeUnit.sp(20)
            )
        }
        val trailingLambda: @Composable () -> Unit = {
            Text(
                text = "Trailing",
                color = Color.g,
                fontSize = FontSizeUnit.sp(15)
            )
        }
    }
}
