/*
 * Creates a VideoEnhanceRepository from a Context, an AlbumRepository, a CloudStorageRepository
 * and a VideoEnhanceApi. All four are resolved by class, with no qualifier, from the scope passed
 * as `$this$factory`.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import parameters.ParametersHolder

import com.nordadex.beautyplusvideo.data.datasource.api.enhance.VideoEnhanceApi
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.VideoEnhanceRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.scope.Scope

class BvInitializerRepositoryOf40 : Lambda<VideoEnhanceRepository>(2),
    Function2<Scope, ParametersHolder, VideoEnhanceRepository> {
    /**
     * The ParametersHolder is ignored; lookups run in argument order, and a missing definition
     * makes Koin throw before the constructor is reached.
     */
    override fun invoke(
        `$this$factory`: Scope,
        it: ParametersHolder
    ): VideoEnhanceRepository = VideoEnhanceRepository(
        `$this$factory`.get<Context>(Context::class, null, null) as Context,
        `$this$factory`.get<AlbumRepository>(AlbumRepository::class, null,
                null) as AlbumRepository,
        `$this$factory`.get<CloudStorageRepository>(CloudStorageRepository::class, null,
                null) as CloudStorageRepository,
        `$this$factory`.get<VideoEnhanceApi>(VideoEnhanceApi::class, null, null) as
            VideoEnhanceApi
    )
}
