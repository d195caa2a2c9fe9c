/*
 * Builds a RemoveWatermarkRepository from a Koin Scope when invoked with that scope and a
 * ParametersHolder. The album repository is obtained through ScopeResolver, which receives the
 * scope, the parameters and their names. The two watermark APIs and the cloud storage repository
 * come from direct scope lookups. Every value is then cast to the type its constructor slot
 * expects.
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

class BvInitializerRepositoryOf46 : (Scope, ParametersHolder) -> RemoveWatermarkRepository {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): RemoveWatermarkRepository {
        val albumRepository = ScopeResolver.resolve(`$this$single`, "\$this\$single", it, "it", AlbumRepository::class.java, null, null)
        // A null qualifier and null parameters make Koin return the default, unqualified
        // definition registered for each class.
        val videoApi = `$this$single`.get<Any?>(VideoRemoveWatermarkApi::class, null, null)
        val imageApi = `$this$single`.get<Any?>(ImageRemoveWatermarkApi::class, null, null)
        val cloudStorageRepository = `$this$single`.get<Any?>(CloudStorageRepository::class, null, null)
        // Each unchecked as cast throws if its lookup returned null or an unrelated type, so all
        // four dependencies must be resolvable in this scope first.
        return RemoveWatermarkRepository(albumRepository as AlbumRepository, videoApi as VideoRemoveWatermarkApi, imageApi as ImageRemoveWatermarkApi, cloudStorageRepository as CloudStorageRepository)
    }
}
