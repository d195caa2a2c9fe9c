/*
 * Builds an AlbumRepository for Koin by resolving each of its three constructor arguments from the
 * calling scope, matched by the parameter types.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import org.koin.core.scope.Scope

class AlbumRepositoryDefinition : Function2<Scope, ParametersHolder, AlbumRepository> {
    /**
     * The ParametersHolder is never read, so parameters passed at lookup do not reach the
     * repository.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): AlbumRepository {
        return AlbumRepository(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
