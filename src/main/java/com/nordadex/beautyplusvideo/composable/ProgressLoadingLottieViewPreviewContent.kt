/*
 * Previews the progress-driven loader by raising its progress by 0.01 every 40 ms from a ticker.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

import com.nordadex.beautyplusvideo.R

import kotlinx.coroutines.channels.ticker

@Preview(name = "进度Loading")
@Composable
fun ProgressLoadingLottieView_Preview() {
    val progress = remember {
        mutableStateOf(0f)
    }
    // The key is the remembered state holder, which never changes, so the effect starts once.
    LaunchedEffect(progress) {
        val tickerChannel = ticker(delayMillis = 40)

        var i: Int = 0
        try {
            for (tick in tickerChannel) {
                // Tick n sets n/100, so the 50th tick, about 2 s in, gives 0.5.
                progress.value = (++i) / 100f
            }
        } finally {
            // Cancelling the ticker stops its producer when the effect ends.
            tickerChannel.cancel()
        }
    }

    ProgressLoadingLottieView(
        progress = progress.value, rawId = R.raw.lottie_vm_progress_loading
    )
}
