/*
 * Builds an ImageRemoveBgRepository for Koin by resolving both constructor arguments from the
 * scope by type.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.data.repository.ImageRemoveBgRepository
import org.koin.core.scope.Scope

class ImageRemoveBgRepositorySingleDefinition : (Scope, ParametersHolder) -> ImageRemoveBgRepository {
    /**
     * If either dependency is missing from the scope, resolution fails before the constructor
     * runs, and params is not used.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ImageRemoveBgRepository {
        return ImageRemoveBgRepository(
            scope.get(),
            scope.get(),
        )
    }
}
