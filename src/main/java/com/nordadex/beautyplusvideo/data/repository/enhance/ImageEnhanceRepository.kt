package com.nordadex.beautyplusvideo.data.repository.enhance

import android.content.Context
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.ImageEnhanceApi
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 图片增强
 * @see EnhanceRepository
 */
@Singleton
class ImageEnhanceRepository @Inject constructor(
    @ApplicationContext context: Context,
    albumRepository: AlbumRepository,
    cloudStorageRepository: CloudStorageRepository,
    imageEnhanceApi: ImageEnhanceApi
): EnhanceRepository(context, "Enhance/Images", cloudStorageRepository, "ImageEnhanceRepository", imageEnhanceApi){
}
