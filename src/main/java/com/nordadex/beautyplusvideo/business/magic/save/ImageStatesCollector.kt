/*
 * Turns each combined array of inpainting results into per-slot image states on the holder, then
 * asks the holder to sort and publish its list. Each array index is a slot in holder.tempArray. A
 * slot is replaced only when its kind of state changes, so repeated emissions keep the existing
 * object and its order. A success first gets a SuccessState placeholder with no uri. Its bytes are
 * then written to a PNG in the holder's cache directory on the IO dispatcher, and the slot is
 * updated with the file uri.
 */
package com.nordadex.beautyplusvideo.business.magic.save

import android.net.Uri
import com.nordadex.beautyplusvideo.business.magic.save.MagicSaveStateHolder.ImageState
import com.nordadex.beautyplusvideo.utils.StreamUtils
import com.nordadex.kmp.inpainting.InpaintingResult
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class ImageStatesCollector(
    private val holder: MagicSaveStateHolder,
    private val scope: CoroutineScope,
) : FlowCollector<Array<InpaintingResult>> {
    override suspend fun emit(value: Array<InpaintingResult>) {
        value.forEachIndexed { i, result ->
            when (result) {
                is InpaintingResult.Success -> {
                    // 首次成功时先占位，再异步写入结果文件
                    if (holder.tempArray[i] !is ImageState.SuccessState) {
                        // The placeholder is set before the launch, so the next emission already
                        // sees a SuccessState and does not start a second write for the same slot.
                        holder.setTemp(i, ImageState.SuccessState())
                        scope.launch(Dispatchers.IO) {
                            val file =
                                File(holder.magicCacheFile, "${System.currentTimeMillis()}_$i.png")
                            file.parentFile?.let {
                                if (!it.exists()) {
                                    it.mkdirs()
                                }
                            }
                            file.outputStream().use {
                                StreamUtils.writeByte2OutputStream(
                                    result.data,
                                    it
                                )
                            }
                            val uri = Uri.fromFile(file)
                            withContext(Dispatchers.Default) {
                                // The new SuccessState keeps the placeholder's order through
                                // setTemp, so the item keeps its list position when its uri
                                // arrives.
                                holder.setTemp(i, ImageState.SuccessState(uri))
                            }
                            holder.sortAndUpdate()
                        }
                    }
                }

                is InpaintingResult.Failure -> {
                    if (holder.tempArray[i] !is ImageState.FailedState) {
                        holder.setTemp(i, ImageState.FailedState())
                    }
                }

                else -> {
                    if (holder.tempArray[i] !is ImageState.ProcessingState) {
                        holder.setTemp(i, ImageState.ProcessingState())
                    }
                }
            }
        }
        holder.sortAndUpdate()
    }
}
