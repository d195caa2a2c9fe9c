/*
 * Creates an ImageEnhanceRepository from a Context, an AlbumRepository, a CloudStorageRepository
 * and an ImageEnhanceApi. All four are resolved by class, with no qualifier, from the scope passed
 * as `$this$single`.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import parameters.ParametersHolder

import com.nordadex.beautyplusvideo.data.datasource.api.enhance.ImageEnhanceApi
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.ImageEnhanceRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.scope.Scope

class BvInitializerRepositoryOf42 : Lambda<ImageEnhanceRepository>(2),
    Function2<Scope, ParametersHolder, ImageEnhanceRepository> {
    /**
     * The ParametersHolder is ignored; lookups run in argument order, and a missing definition
     * makes Koin throw before the constructor is reached.
     */
    override fun invoke(
        `$this$single`: Scope,
        it: ParametersHolder
    ): ImageEnhanceRepository = ImageEnhanceRepository(
        `$this$single`.get<Context>(Context::class, null, null) as Context,
        `$this$single`.get<AlbumRepository>(AlbumRepository::class, null, null) as AlbumRepository,
        `$this$single`.get<CloudStorageRepository>(CloudStorageRepository::class, null,
                null) as CloudStorageRepository,
        `$this$single`.get<ImageEnhanceApi>(ImageEnhanceApi::class, null, null) as
            ImageEnhanceApi
    )
}
