package com.nordadex.beautyplusvideo.data.repository.enhance

import android.content.Context
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.VideoEnhanceApi
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 视频增强
 * @see EnhanceRepository
 */
@Singleton
class VideoEnhanceRepository @Inject constructor(
    @ApplicationContext context: Context,
    albumRepository: AlbumRepository,
    cloudStorageRepository: CloudStorageRepository,
    videoEnhanceApi: VideoEnhanceApi
): EnhanceRepository(context, "Enhance/Videos", cloudStorageRepository, "VideoEnhanceRepository", videoEnhanceApi){
}
