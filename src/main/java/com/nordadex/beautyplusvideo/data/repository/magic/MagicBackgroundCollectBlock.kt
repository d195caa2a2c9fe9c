/*
 * Runs the stored inpainting process once in the receiver scope and emits each result into the
 * caller's state flow; it returns without doing anything when no process message is stored.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun CoroutineScope.magicBackgroundCollectBlock(
    repository: MagicRepository,
    stateFlow: MutableStateFlow<InpaintingResult>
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
        stateFlow.emit(it)
    }
}
