/*
 * Builds a WorkRepository for Koin by resolving its two constructor arguments from the calling
 * scope.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.data.repository.WorkRepository
import org.koin.core.scope.Scope

class WorkRepositoryDefinition : Function2<Scope, ParametersHolder, WorkRepository> {
    /**
     * Each call builds a fresh repository, and params is not read.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): WorkRepository {
        return WorkRepository(
            scope.get(),
            scope.get(),
        )
    }
}
