/*
 * Maps each remote removal state onto one progress value in holder._doCloudProgress, then forwards
 * the same state downstream unchanged. Idle gives 1, and uploading fills 1 to 34. Pending starts
 * processTask on holder.timer, which counts up to 66. Downloading stops that count and scales from
 * a captured base up to 99, and Success gives 100. The base is kept in the Ref holders passed in,
 * so it is captured once and shared across calls.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.nordadex.beautyplusvideo.data.repository.rmwatermark.RemoveWatermarkState
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Remove watermark progress collector.
 *
 */
class RemoveWatermarkProgressCollector(
    private val downstream: FlowCollector<RemoveWatermarkState>,
    private val holder: VideoRemoveWatermarkStateHolder,
    private val processTask: RemoveWatermarkProcessTask,
    private val baseCaptured: Ref.BooleanRef,
    private val baseProgress: Ref.IntRef,
) : FlowCollector<RemoveWatermarkState> {

    override suspend fun emit(value: RemoveWatermarkState) {
        if (value is RemoveWatermarkState.Idle) {
            Logger.debug("RemoveWatermark") { "request watermark for upload" }
            holder._doCloudProgress.emit(1)
        } else if (value is RemoveWatermarkState.Uploading) {
            // max = 33
            val progress = value.bytesSentTotal.toFloat() / value.contentLength
            Logger.debug("RemoveWatermark") { "Uploading:$progress" }
            holder._doCloudProgress.emit((progress * 33).toInt() + 1 /*1 is fixed for request*/)
        } else if (value is RemoveWatermarkState.Pending) {
            Logger.debug("RemoveWatermark") { "Request remove watermarking task pending" }
            // The task starts at once and then runs every 40 ms, adding one to the progress on
            // each run.
            holder.timer.schedule(
                processTask,
                0L /*immediately*/,
                40L /*25 counts/second*/
            )
        } else if (value is RemoveWatermarkState.Downloading) {
            // Stopping the task and purging the timer keeps timer ticks from racing with the
            // download progress.
            processTask.cancel()
            holder.timer.purge()
            // Only the first Downloading state records the current progress as the base, so every
            // later chunk scales from the same start.
            if (!baseCaptured.element) {
                baseCaptured.element = true
                baseProgress.element = holder._doCloudProgress.value
            }
            // progress & base <= 99
            val progress = value.bytesSentTotal.toFloat() / value.contentLength
            Logger.debug("RemoveWatermark") { "Downloading:$progress" }
            // With base 50 and half downloaded, this gives 50 + (0.5 * 49).toInt() = 74; a full
            // download gives 99.
            holder._doCloudProgress.emit(baseProgress.element + (progress * (99 - baseProgress.element)).toInt())
        } else if (value is RemoveWatermarkState.Success) {
            Logger.debug("RemoveWatermark") { "Seem it is done, waiting for downloading" }
            holder._doCloudProgress.emit(100)
        } else if (value is RemoveWatermarkState.Failure) {
            // On failure the ticking stops, and the last emitted progress stays as it is.
            processTask.cancel()
        }
        // forward the state downstream
        downstream.emit(value)
    }
}
