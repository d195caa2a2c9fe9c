/*
 * Creates a RemoveWatermarkRepository from a Koin Scope and ParametersHolder. AlbumRepository is
 * looked up through ScopeResolver, which is given the scope, the parameters and their names. The
 * video and image watermark APIs and CloudStorageRepository are fetched with plain scope get
 * calls. The four values are cast and passed in constructor order.
 */
package com.nordadex.beautyplusvideo

import resolver.ScopeResolver
import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.ImageRemoveWatermarkApi
import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.VideoRemoveWatermarkApi
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.data.repository.rmwatermark.RemoveWatermarkRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BvInitializerRepositoryOf48 : (Scope, ParametersHolder) -> RemoveWatermarkRepository {
    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): RemoveWatermarkRepository {
        val albumRepository = ScopeResolver.resolve(`$this$factory`, "\$this\$factory", it, "it", AlbumRepository::class.java, null, null)
        // Null qualifier and null parameters request the unqualified definition of each API type.
        val videoApi = `$this$factory`.get<Any?>(VideoRemoveWatermarkApi::class, null, null)
        val imageApi = `$this$factory`.get<Any?>(ImageRemoveWatermarkApi::class, null, null)
        val cloudStorageRepository = `$this$factory`.get<Any?>(CloudStorageRepository::class, null, null)
        // The casts fail at run time if any lookup yields null or a value of another type, so
        // every dependency has to be registered before this runs.
        return RemoveWatermarkRepository(albumRepository as AlbumRepository, videoApi as VideoRemoveWatermarkApi, imageApi as ImageRemoveWatermarkApi, cloudStorageRepository as CloudStorageRepository)
    }
}
