/*
 * Sends bitmaps to the eraser API as JPEG-compressed Base64 strings. requestAiPassBy waits for the
 * first ApiResult the API flow emits and decodes a multi-result reply back into bitmaps.
 * eliminateImage encodes an image and its mask the same way and returns the API's reply without
 * decoding it.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.core.bitmap.compressToBase64
import com.nordadex.beautyplusvideo.data.datasource.api.eraser.AiEraserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import result.ApiResult
import result.MultiSuccess
import result.Success

class AiEraserRepository(
    context: Context,
    private val api: AiEraserApi
) : Repository(
    name = "ai_eraser_repository",
    version = 1,
) {

    suspend fun requestAiPassBy(scope: CoroutineScope, bitmap: Bitmap): List<Bitmap>? {
        val base64 = bitmap.compressToBase64(
            format = Bitmap.CompressFormat.JPEG
        )
        // Values that are not ApiResult are skipped. first() suspends until one arrives and throws
        // if the flow ends without one.
        val result = api.requestAiPassByEraser(scope, base64).filterIsInstance<ApiResult>().first()
        if (result is MultiSuccess) {
            return try {
                result.datas
                    .map {
                        // Each item must be a Base64 string; a non-string or bad Base64 throws,
                        // and the catch then returns null for the whole list.
                        val decode = Base64.decode(it as String, Base64.DEFAULT)
                        return@map BitmapFactory.decodeByteArray(decode, 0, decode.size)
                    }
            } catch (error: Exception) {
                null
            }
        } else if (result is Success) {
            // A plain Success gives an empty list, while null means a decode failure or any other
            // result.
            return emptyList()
        }
        return null
    }

    suspend fun eliminateImage(
        scope: CoroutineScope,
        image: Bitmap,
        mask: Bitmap
    ): Any {
        val base64Image = image.compressToBase64(
            format = Bitmap.CompressFormat.JPEG
        )
        val base64Mask = mask.compressToBase64(
            format = Bitmap.CompressFormat.JPEG
        )
        return api.requestAiEraser(
            scope,
            base64Image,
            base64Mask
        )
    }

}
