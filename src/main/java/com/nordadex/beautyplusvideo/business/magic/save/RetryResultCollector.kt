/*
 * Handles the final outcome of a retry. A success sets SUCCESS and has the holder cancel the
 * previous job and restart result collection. Any other terminal result sets FAILURE.
 */
package com.nordadex.beautyplusvideo.business.magic.save

import com.nordadex.beautyplusvideo.data.repository.magic.BackgroundResult
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.flow.FlowCollector

class RetryResultCollector(private val holder: MagicSaveStateHolder) :
    FlowCollector<BackgroundResult.TerminalResult> {
    override suspend fun emit(value: BackgroundResult.TerminalResult) {
        Logger.debug(MagicSaveStateHolder.TAG) { "magic reprocess in Finished:$value" }
        if (value is BackgroundResult.Success) {
            holder._aiGenerateState.value = MagicSaveStateHolder.AiGenerateState.SUCCESS
            holder.onRetrySuccess()
        } else {
            holder._aiGenerateState.value = MagicSaveStateHolder.AiGenerateState.FAILURE
        }
    }
}
