/*
 * Re-runs one inpainting process from the saved processMessage and copies each result it emits
 * into inpaintingStates at processIndex through uiScope; returns at once when nothing was saved.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun MagicRepository.reprocessInpaintingInternal(
    storageScope: CoroutineScope,
    uiScope: CoroutineScope,
    processIndex: Int
) {
    val process = processMessage ?: return

    val inpaintingFlow = imageInpaintingRepository.processInpainting(storageScope,process.originalUrl, process.maskUrl, process.prompt,1)[0]
    inpaintingFlow.collect { result ->
        uiScope.launch {
            inpaintingStates[processIndex].value = result
        }
    }
}
