package com.nordadex.beautyplusvideo.business.magic.save

import androidx.compose.ui.draw.f
import com.nordadex.beautyplusvideo.data.repository.magic.BackgroundResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns the terminal result of a retry into the holder's generate state.
 */
class RetryResultCollector(private val holder: MagicSaveStateHolder) :
    FlowCollector<BackgroundResult.TerminalResult> {
    override suspend fun emit(value: BackgroundResult.TerminalResult) {
        f.f().debug(MagicSaveStateHolder.TAG) { "magic reprocess in Finished:$value" }
        // SUCCESS is set before onRetrySuccess, whose launched block sets IDLE later, so observers
        // see SUCCESS first.
        if (value is BackgroundResult.Success) {
            holder._aiGenerateState.value = MagicSaveStateHolder.AiGenerateState.SUCCESS
            holder.onRetrySuccess()
        } else {
            holder._aiGenerateState.value = MagicSaveStateHolder.AiGenerateState.FAILURE
        }
    }
}
