/*
 * Builds an AiEraserRepository on demand by resolving a Context and an AiEraserApi from the Koin
 * scope and passing them to its constructor.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import com.nordadex.beautyplusvideo.data.datasource.api.eraser.AiEraserApi
import com.nordadex.beautyplusvideo.data.repository.AiEraserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AiEraserRepositoryFactory : Function2<Scope, ParametersHolder, AiEraserRepository> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): AiEraserRepository {
        // Koin throws here if no Context is registered in the scope, so creation fails before the
        // API is resolved.
        val context: Context = scope.get()
        val aiEraserApi = scope.get<AiEraserApi>()
        return AiEraserRepository(
            context,
            aiEraserApi
        )
    }
}
