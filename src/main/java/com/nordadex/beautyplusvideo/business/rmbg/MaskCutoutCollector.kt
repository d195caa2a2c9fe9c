/*
 * Decodes received mask bytes and cuts out the holder's last original bitmap with them, then
 * stores the result in the holder; nothing happens while no original bitmap exists.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.graphics.BitmapFactory
import com.renvozo.core.types.NativeBitmap
import com.renvozo.core.util.MixingUtil
import kotlinx.coroutines.flow.FlowCollector

class MaskCutoutCollector(
    private val holder: RemoveBgStateHolder
) : FlowCollector<ByteArray?> {
    override suspend fun emit(value: ByteArray?) {
        holder.lastOriginalBitmap.value?.let { origin ->
            val maskBmp = BitmapFactory.decodeByteArray(value!!, 0, value.size)
            val dst = NativeBitmap.createBitmap(origin)
            // The holder is updated only when cutoutWithMask reports success.
            if (MixingUtil.cutoutWithMask(dst, maskBmp, false)) {
                holder.updateRemoveBgBitmap(dst.image)
            }
        }
    }
}
