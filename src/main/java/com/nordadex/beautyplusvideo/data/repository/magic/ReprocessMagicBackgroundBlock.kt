package com.nordadex.beautyplusvideo.data.repository.magic

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.reprocessMagicBackgroundBlock(
    repository: MagicRepository,
    index: Int
) {
    // Without a previous process there is nothing to rerun, so no state is touched.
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
        // index must address an existing entry of inpaintingStates.
        repository.inpaintingStates[index].c(it)
    }
}
