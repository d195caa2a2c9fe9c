/*
 * Builds an ImageInpaintingRepository from a Koin Scope and ParametersHolder. The Android Context
 * is obtained through ScopeResolver with the scope, the parameters and their names.
 * CloudStorageRepository and ImageInpaintingApi come from direct scope lookups. The repository
 * therefore depends on the CloudStorageRepository definition being resolvable in the same scope.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import resolver.ScopeResolver
import com.nordadex.beautyplusvideo.data.datasource.api.inpainting.ImageInpaintingApi
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.data.repository.inpainting.ImageInpaintingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BvInitializerRepositoryOf58 : (Scope, ParametersHolder) -> ImageInpaintingRepository {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): ImageInpaintingRepository {
        val context = ScopeResolver.resolve(`$this$single`, "\$this\$single", it, "it", Context::class.java, null, null)
        // Null qualifier and parameters select the default CloudStorageRepository definition.
        val cloudStorageRepository = `$this$single`.get<Any?>(CloudStorageRepository::class, null, null)
        val inpaintingApi = `$this$single`.get<Any?>(ImageInpaintingApi::class, null, null)
        // The constructor takes the Context, then cloud storage, then the API, and each cast
        // throws on null or a mismatched type.
        return ImageInpaintingRepository(context as Context, cloudStorageRepository as CloudStorageRepository, inpaintingApi as ImageInpaintingApi)
    }
}
