/*
 * Runs one inpainting request in the caller's coroutine scope and copies every result it yields
 * into the given state flow. It suspends until the repository's flow completes or fails.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun CoroutineScope.runInpainting(
    repository: MagicRepository,
    imageUrl: String,
    maskUrl: String,
    imageWidth: Int,
    imageHeight: Int,
    prompt: String,
    steps: Int,
    isPortrait: Boolean,
    target: MutableStateFlow<InpaintingResult>
) {
    // Passing this hands the receiver scope to process. Collecting through
    // InpaintingResultForwarder writes each emission into target, so readers of target see the
    // newest result.
    repository.imageInpaintingRepository.process(this,
        imageUrl,
        maskUrl,
        imageWidth,
        imageHeight,
        prompt,
        steps,
        isPortrait).collect(InpaintingResultForwarder(target))
}
