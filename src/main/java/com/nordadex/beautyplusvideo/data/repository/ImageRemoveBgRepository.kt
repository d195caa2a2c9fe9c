/*
 * Loads the image at a content Uri as an ARGB_8888 bitmap and publishes it on bitmapFlow. It then
 * JPEG-compresses the bitmap at quality 70 and sends the bytes to RemoveBg.request through the
 * API's removeBg endpoint, asking for full size and an alpha channel. Callers observe progress
 * through the returned TransferState2 StateFlow.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.core.bitmap.compressToByteArray
import com.nordadex.beautyplusvideo.data.datasource.api.rmbg.RemoveBgApi
import com.nordadex.beautyplusvideo.pixengine.util.CommonUtils
import com.nordadex.kmp.remove.bg.RemoveBgChannels
import com.nordadex.kmp.remove.bg.RemoveBgSize
import com.nordadex.kmp.remove.bg.RemoveBg
import com.nordadex.kmp.remove.bg.TransferState2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ImageRemoveBgRepository(
    private val context: Context,
    private val removeBgApi: RemoveBgApi
) : Repository("remove_bg_repository", 1) {

    val mutableResultFlow = MutableStateFlow<Bitmap?>(null)
    val resultFlow: StateFlow<Bitmap?> = mutableResultFlow
    val mutableBitmapFlow = MutableStateFlow<Bitmap?>(null)
    val bitmapFlow: StateFlow<Bitmap?> = mutableBitmapFlow


    suspend fun requestRemoveBg(
        coroutineScope: CoroutineScope,
        originPath: Uri
    ): StateFlow<TransferState2> {
        // This flow is returned only when there are no bytes to send.
        val flow = MutableStateFlow<TransferState2>(TransferState2.Idle)

        val inputBitmap = CommonUtils.getImageBitmapByUri(
            originPath,
            context,
            Bitmap.Config.ARGB_8888
        )
        // Set before compression, so observers get the decoded bitmap even if the request then
        // fails, and get null if decoding failed.
        mutableBitmapFlow.value = inputBitmap
        val bytes = inputBitmap?.compressToByteArray(Bitmap.CompressFormat.JPEG, 70)
        // Bytes are null whenever decoding returned null. The caller then gets an already-failed
        // flow, and no network request is made.
        return if (bytes == null) {
            flow.value = TransferState2.Failure(IllegalStateException("get inputBitmap failed"))
            flow
        } else {
            // The suspending stateIn waits for the request flow's first value, then keeps it
            // shared in the caller's scope.
            RemoveBg.request(
                removeBgApi.removeBg,
                coroutineScope,
                bytes,
                RemoveBgSize.FULL,
                RemoveBgChannels.ALPHA
            ).stateIn(coroutineScope)
        }
    }
}
