/*
 * Builds a CutoutRepository for Koin, resolving its one constructor argument from the scope by
 * type.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import org.koin.core.scope.Scope

class CutoutRepositoryFactoryDefinition : (Scope, ParametersHolder) -> CutoutRepository {
    /**
     * Each call builds a new instance, and the params argument is ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CutoutRepository {
        return CutoutRepository(
            scope.get(),
        )
    }
}
