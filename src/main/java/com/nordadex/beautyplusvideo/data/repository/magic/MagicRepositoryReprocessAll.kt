package com.nordadex.beautyplusvideo.data.repository.magic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun MagicRepository.reprocessAllInpaintingsInternal(
    storageScope: CoroutineScope, // Scope for the Api call
    uiScope: CoroutineScope   // Scope for updating the UI State
) {
    // Does nothing until a process has been saved.
    val process = processMessage ?: return

    // Obtain one flow per process
    val inpaintingFlows = imageInpaintingRepository.processInpainting(storageScope,process.originalUrl, process.maskUrl, process.prompt,4)
    // Each flow is collected in its own coroutine so a slow process doesn't delay the others; the
    // flow index is the state index.
    inpaintingFlows.forEachIndexed { index, inpaintingFlow ->
        // Launch a separate coroutine for this specific process
        uiScope.launch {
            inpaintingFlow.collect { result ->
                inpaintingStates[index].value = result
            }
        }
    }
}
