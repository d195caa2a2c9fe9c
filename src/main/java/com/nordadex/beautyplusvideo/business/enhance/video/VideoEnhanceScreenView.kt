/*
 * Declares two public composable lambdas that each emit an empty 300 by 300 dp Box. Either one can
 * be passed to any slot that takes a composable lambda to fill a fixed square area.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val boxSizedLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .height(300.dp)
            .width(300.dp),
    )
}

val boxSizedAltLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .height(300.dp)
            .width(300.dp),
    )
}
