/*
 * Reruns the stored process for one slot and writes each result into inpaintingStates at index. It
 * does nothing without a process message, and index must be within inpaintingStates.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.reprocessMagicBackgroundBlock(
    repository: MagicRepository,
    index: Int
) {
    val process = repository.processMessage ?: return
    repository.imageInpaintingRepository.process(
        scope = this,
        imageUrl = process.originalUrl,
        maskUrl = process.maskUrl,
        originalWidth = process.imageWidth,
        originalHeight = process.imageHeight,
        prompt = process.prompt,
        categoryId = process.steps,
        useService = process.isPortrait
    ).collect {
        repository.inpaintingStates[index].value = it
    }
}
