package com.nordadex.beautyplusvideo.data.repository.magic

import com.google.android.gms.measurement.internal.r0
import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.f
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.reprocessInpaintingBlock(
    repository: MagicRepository,
    requestCount: Int,
    scope: CoroutineScope,
    emitChannel: f<BackgroundResult>
) {
    repository.magicBgStates.clear()
    repeat(requestCount) {
        repository.inpaintingStates.add(r0.a(InpaintingResult.Idle()))
    }

    // Launched in scope rather than the receiver, so reprocessing runs on while this function
    // suspends awaiting the outcome.
    scope.launch {
        reprocessInpainting(repository, scope)
    }

    // Passes once any process has succeeded or every process has failed
    val observeInpaintingFlow = repository.magicBgStates
        .toList()
        .toTypedArray<Flow<InpaintingResult>>()
        .let {
            // combine emits only after every flow has emitted at least once, passing all latest
            // values together.
            combine(*it) { inpaintingResult -> inpaintingResult }
        }
        .filter { inpaintingResult ->
            inpaintingResult.any { result -> result is InpaintingResult.Success } || inpaintingResult.all { result -> result is InpaintingResult.Failure }
        }

    // first() suspends until the filter passes, then stops collecting, so exactly one result is
    // sent to emitChannel.
    observeInpaintingFlow.first().let { inpaintingResults ->
        if (inpaintingResults.any { it is InpaintingResult.Success }) {
            // On success inpaintingStates is replaced wholesale, discarding the Idle entries added
            // above.
            repository.inpaintingStates.clear()
            repository.inpaintingStates.addAll(repository.magicBgStates)
            emitChannel.t(BackgroundResult.Success())
        } else {
            emitChannel.t(BackgroundResult.Failure(RuntimeException("All image inpainting processes failure.")))
        }
    }
}
