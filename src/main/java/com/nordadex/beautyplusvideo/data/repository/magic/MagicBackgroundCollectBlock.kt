package com.nordadex.beautyplusvideo.data.repository.magic

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.j1

internal suspend fun CoroutineScope.magicBackgroundCollectBlock(
    repository: MagicRepository,
    stateFlow: j1<InpaintingResult>
) {
    // Returns without emitting when no previous process exists, leaving stateFlow unchanged.
    val process = repository.lastProcess ?: return
    repository.imageInpaintingRepository.processInpainting(
        coroutineScope = this,
        originalImageUrl = process.originalUrl,
        maskImageUrl = process.maskUrl,
        imageWidth = process.imageWidth,
        imageHeight = process.imageHeight,
        prompt = process.prompt,
        steps = process.steps,
        isOriginal = process.isPortrait
    ).collect {
        // Updates are forwarded in order; collect returns only once the inpainting flow completes.
        stateFlow.emit(it)
    }
}
