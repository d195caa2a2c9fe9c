/*
 * Holds three composable lambdas, each drawing an empty Box fixed at 300 by 300 dp; as properties
 * of an object they are created once and shared by every caller.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsVideoRemoveWatermarkScreenViewKt {
    val `composableBox#1`: @Composable () -> Unit = {
        Box(modifier = Modifier.height(300.dp).width(300.dp))
    }
    val `composableBox#2`: @Composable () -> Unit = {
        Box(modifier = Modifier.height(300.dp).width(300.dp))
    }

    /**
     * Draws the same box as the two backticked lambdas, but each lambda is its own instance, so
     * the three are not equal by reference.
     */
    val composableBox1: @Composable () -> Unit = {
        Box(modifier = Modifier.height(300.dp).width(300.dp))
    }
}
