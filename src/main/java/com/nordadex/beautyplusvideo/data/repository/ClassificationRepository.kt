/*
 * Sends a picture to the image classification API. The image is decoded from a content Uri with
 * 512 by 512 bounds, compressed to JPEG and Base64-encoded. It is then passed on with a
 * server-time timestamp in seconds. The returned flow carries the API's response and runs in the
 * scope the caller supplies.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.core.bitmap.BitmapDecoder
import com.nordadex.androidx.core.bitmap.compressToBase64
import com.nordadex.beautyplusvideo.data.datasource.api.classification.ImageClassificationApi
import com.nordadex.kmp.neptune.datetime.ServerTime
import com.nordadex.kmp.neptune.datetime.TimeUnit
import kotlinx.coroutines.CoroutineScope

class ClassificationRepository(
    private val context: Context,
    private val imageClassificationApi: ImageClassificationApi
) : Repository("classification_repository", 1) {

    suspend fun classifyImage(scope: CoroutineScope, uri: Uri): kotlinx.coroutines.flow.Flow<Any> {
        val timestamp = ServerTime.getTimestamp(TimeUnit.SECOND)
        // If decoding returns null, this throws IllegalStateException with the message below
        // before any request is made.
        val classifyImage = checkNotNull(
            BitmapDecoder(512, 512).decodeUri(uri, context.contentResolver)
        ) {
            "Classify image must not be null."
        }.compressToBase64(Bitmap.CompressFormat.JPEG)
        return imageClassificationApi.classification.request(
            scope = scope,
            imageData = classifyImage,
            timestamp = timestamp
        )
    }
}
