package com.nordadex.beautyplusvideo.business.rmbg

import com.nordadex.kmp.remove.bg.TransferState2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

/**
 * Maps each transfer state to a progress value in the holder. The Ref arguments are shared state
 * that persists across emissions: the ticker, the download start point and the simulated
 * processing value.
 */
class RemoveBgProgressCollector(
    private val tickerRef: Ref.ObjectRef<ReceiveChannel<Unit>?>,
    private val isDownloading: Ref.BooleanRef,
    private val startDownloadProgress: Ref.IntRef,
    private val holder: RemoveBgStateHolder,
    private val scope: CoroutineScope,
    private val processProgress: Ref.IntRef
) : FlowCollector<TransferState2> {

    override suspend fun emit(state: TransferState2) {
        // If it is not a queued state, cancel the progress simulation logic
        if (state !is TransferState2.Queued) {
            // Stops the simulated queue ticks once real progress arrives, so late ticks cannot
            // overwrite it.
            tickerRef.element?.cancel()
        }

        if (state is TransferState2.Downloading) {
            if (!isDownloading.element) {
                isDownloading.element = true
                // Records the base only on the first Downloading state, so later chunks scale from
                // a fixed start. With base 66 and half downloaded, progress is 66 + 16 = 82.
                startDownloadProgress.element = holder._removeBgProgress.value
            }
            val transferred = state.bytesSentTotal.toFloat()
            val total = state.contentLength.toFloat()
            val downloadProgress = transferred / total
            val currentProgress = startDownloadProgress.element
            // Downloading fills the remaining range up to 99
            val contentProgress = currentProgress + (downloadProgress * (99 - currentProgress)).toInt()
            holder._removeBgProgress.value = contentProgress
        } else if (state is TransferState2.Failure) {
            holder.isRemoveBgFailure.value = true
        } else if (state is TransferState2.Success) {
            holder._removeBgProgress.value = 100
        } else if (state is TransferState2.Queued) {
            // Ticks every 500 ms. The channel is stored so the next non-queued state can cancel
            // it.
            val tick = ticker(500L)
            // While queued, advance the progress by one on every tick, at most to 66
            scope.launch {
                tick.consumeAsFlow().collect {
                    processProgress.element = (processProgress.element + 1).coerceAtMost(66)
                    holder._removeBgProgress.value = processProgress.element
                }
            }
            tickerRef.element = tick
        } else if (state is TransferState2.Idle) {
            holder._removeBgProgress.value = 1
        } else if (state is TransferState2.Uploading) {
            val transferred = state.bytesSentTotal.toFloat()
            val total = state.contentLength.toFloat()
            val uploadProgress = transferred / total
            // Uploading covers the range 1..34
            val contentProgress = 1 + (uploadProgress * 33).toInt()
            holder._removeBgProgress.value = contentProgress
        }

    }
}
