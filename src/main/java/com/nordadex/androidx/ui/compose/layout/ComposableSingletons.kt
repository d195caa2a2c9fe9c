/*
 * Holds three white text labels as composable lambdas, kept as object fields so each is built once
 * and shared by every caller; the center label uses 20 sp, the side labels 15 sp.
 */
package com.nordadex.androidx.ui.compose.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.nordadex.androidx.ui.compose.text.Text
import androidx.compose.ui.unit.sp

internal object ComposableSingletons {
    object TopBarKt {
        /**
         * Passing this field rather than a new lambda gives callers the same instance on each
         * recomposition.
         */
        val leadingLambda: @Composable () -> Unit = {
            Text(
                text = "Leading",
                color = Color.White,
                fontSize = 15.sp
            )
        }
        val centerLambda: @Composable () -> Unit = {
            Text(
                text = "Center",
                color = Color.White,
                fontSize = 20.sp
            )
        }
        val trailingLambda: @Composable () -> Unit = {
            Text(
                text = "Trailing",
                color = Color.White,
                fontSize = 15.sp
            )
        }
    }
}
