/*
 * Gives inpainting repositories a shared base. It passes a fixed name and the number 1 to
 * Repository, keeps the cloud storage repository and fixes the storage folder for uploads.
 */
package com.nordadex.beautyplusvideo.data.repository.inpainting

import android.content.Context
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository

abstract class BaseInpaintingRepository(context: Context,
                                        val cloudStorageRepository: CloudStorageRepository): Repository("image_inpainting_repository", 1) {

    val directory = "Inpainting/Images"
}
