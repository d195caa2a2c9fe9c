/*
 * Creates an AiEraserRepository from the Koin scope, resolving a Context and an AiEraserApi and
 * handing them to the constructor in that order.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import com.nordadex.beautyplusvideo.data.datasource.api.eraser.AiEraserApi
import com.nordadex.beautyplusvideo.data.repository.AiEraserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AiEraserRepositorySingle : Function2<Scope, ParametersHolder, AiEraserRepository> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): AiEraserRepository {
        // If the scope holds no Context or no AiEraserApi, Koin throws and no repository is made.
        val context: Context = scope.get()
        val aiEraserApi = scope.get<AiEraserApi>()
        return AiEraserRepository(
            context,
            aiEraserApi
        )
    }
}
