/*
 * Builds a result array with one null slot per flow in the wrapped flow array, so its size always
 * matches.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.flow.Flow

internal class FlowArrayFactory(
    private val flowArray: Array<Flow<InpaintingResult>>
) : () -> Array<InpaintingResult?> {
    override fun invoke(): Array<InpaintingResult?> {
        return Array<InpaintingResult?>(flowArray.size) { null }
    }
}
