/*
 * Restarts background inpainting by creating one Idle state per index, launching
 * magicBackgroundCollectBlock on each in the given scope, and registering the states on the
 * repository, then waits on their combined values and sends one terminal BackgroundResult to the
 * channel.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun reprocessMagicBackgroundBody(
    repository: MagicRepository,
    count: Int,
    channel: SendChannel<BackgroundResult>,
    scope: CoroutineScope
) {
    // Clearing first means the combined flow below watches only the states created by this call.
    repository.magicBgStates.clear()
    for (index in 0 until count) {
        val state = MutableStateFlow<InpaintingResult>(InpaintingResult.Idle)
        scope.launch {
            magicBackgroundCollectBlock(repository, state)
        }
        repository.magicBgStates.add(state)
    }
    // Wait until at least one inpainting succeeds or every one of them has failed.
    val result = combine(repository.magicBgStates) { it }.filter { results ->
        results.any { it is InpaintingResult.Success } || results.all { it is InpaintingResult.Failure }
    }.first()
    // For example, if three states reach [Failure, Success, Idle], the filter passes on the
    // Success, and all three states, including the Idle one, become inpaintingStates.
    if (result.any { it is InpaintingResult.Success }) {
        repository.inpaintingStates.clear()
        repository.inpaintingStates.addAll(repository.magicBgStates)
        channel.send(BackgroundResult.Success())
    } else {
        channel.send(BackgroundResult.Failure(RuntimeException("All image inpainting processes failure.")))
    }
}
