/*
 * Shows a download status icon in the bottom-end corner of a Box, chosen by state: 1 spins a
 * progress icon, 2 shows nothing, and any other value shows a static download icon.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.nordadex.beautyplusvideo.R

/**
 * 下载状态View
 */
@Composable
fun DownloadStatusView(
    modifier: Modifier = Modifier,
    state: Int
) {
    Box(modifier = modifier) {
        if (state == 1) {
            // This remembered flag exists only in this branch, so leaving state 1 drops it and
            // returning restarts the spin from 0.
            val rotationState = remember { mutableStateOf(false) }
            // A 1000 ms linear tween repeated with Restart moves rotation from 0 to 360 each
            // second, e.g. about 90 degrees at 250 ms.
            val rotation by animateIntAsState(
                targetValue = if (rotationState.value) 360 else 0,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1000,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Restart
                )
            )
            // Written during composition, so the first frame targets 0 and the switch to 360
            // starts the loop; later writes store the same value.
            rotationState.value = true
            // Padding follows size, so the icon draws in a 12 dp square inset from the corner and
            // rotates about its centre.
            Image(
                painter = painterResource(R.drawable.ic_download_progress),
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.BottomEnd)
                    .padding(end = 4.dp, bottom = 4.dp)
                    .rotate(rotation.toFloat()),
                contentDescription = null
            )
        } else if (state == 2) {

        } else {
            Image(
                painter = painterResource(R.drawable.ic_download),
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.BottomEnd)
                    .padding(end = 4.dp, bottom = 4.dp),
                contentDescription = null
            )
        }
    }
}
