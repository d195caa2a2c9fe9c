/*
 * Reruns the stored inpainting process as several parallel requests and reports one outcome on a
 * channel. It resets magicBgStates to requestCount Idle states. If a process message exists, it
 * launches reprocessInpainting in the given scope, which fills those states by index. Meanwhile
 * this function combines all the states and suspends until one succeeds or all have failed. On
 * success the states replace inpaintingStates and Success is sent; otherwise Failure is sent.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import kotlinx.coroutines.flow.MutableStateFlow
import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.reprocessInpaintingBlock(
    repository: MagicRepository,
    requestCount: Int,
    scope: CoroutineScope,
    emitChannel: SendChannel<BackgroundResult>
) {
    // The reset runs before the null check, so even when no process exists the list holds
    // requestCount Idle states.
    repository.magicBgStates.clear()
    repeat(requestCount) {
        repository.magicBgStates.add(MutableStateFlow(InpaintingResult.Idle))
    }

    if (repository.processMessage == null) {
        emitChannel.send(BackgroundResult.Failure(RuntimeException("No image inpainting process to run again.")))
        return
    }

    scope.launch {
        reprocessInpainting(repository, scope)
    }

    // Passes once any process has succeeded or every process has failed
    val observeInpaintingFlow = repository.magicBgStates
        .toList()
        .toTypedArray<Flow<InpaintingResult>>()
        .let {
            combine(*it) { inpaintingResult -> inpaintingResult }
        }
        .filter { inpaintingResult ->
            inpaintingResult.any { result -> result is InpaintingResult.Success } || inpaintingResult.all { result -> result is InpaintingResult.Failure }
        }

    observeInpaintingFlow.first().let { inpaintingResults ->
        if (inpaintingResults.any { it is InpaintingResult.Success }) {
            repository.inpaintingStates.clear()
            // The same MutableStateFlow objects are shared, so collectors still writing into
            // magicBgStates also update inpaintingStates.
            repository.inpaintingStates.addAll(repository.magicBgStates)
            emitChannel.send(BackgroundResult.Success())
        } else {
            emitChannel.send(BackgroundResult.Failure(RuntimeException("All image inpainting processes failure.")))
        }
    }
}

/**
 * Runs the last inpainting again, one result per state in magicBgStates, each flow collected into its
 * state by index (as processInpaintingImages does for inpaintingStates).
 */
private suspend fun reprocessInpainting(repository: MagicRepository, scope: CoroutineScope) {
    val process = repository.processMessage ?: return
    repository.imageInpaintingRepository.processInpainting(
        scope, process.originalUrl, process.maskUrl, process.prompt, repository.magicBgStates.size
    ).forEachIndexed { index, flow ->
        scope.launch { flow.collect { repository.magicBgStates[index].value = it } }
    }
}
