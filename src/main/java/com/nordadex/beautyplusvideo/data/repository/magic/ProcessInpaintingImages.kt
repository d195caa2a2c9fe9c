/*
 * Starts inpainting through the repository, which returns a list of flows. Each flow is collected
 * in `scope`, and its values are written into the `inpaintingStates` entry at the same index.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 处理图像的文生图
 */
suspend fun MagicRepository.processInpaintingImages(
    defaultScope: CoroutineScope,
    scope: CoroutineScope,
    imageUrl: String,
    maskUrl: String,
    prompt: String,
    count: Int,
) {
    imageInpaintingRepository.processInpainting(
        defaultScope,
        imageUrl,
        maskUrl,
        prompt,
        count
    ).forEachIndexed { index, flow ->
        scope.launch {
            // The list must already hold an entry at each `index`; otherwise indexing throws.
            flow.collect {
                // 更新状态
                inpaintingStates[index].value = it
            }
        }
    }
}
