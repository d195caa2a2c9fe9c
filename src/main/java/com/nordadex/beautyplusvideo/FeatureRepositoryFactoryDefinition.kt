/*
 * Builds a FeatureRepository for Koin, taking its one constructor argument from the resolving
 * scope by type.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import org.koin.core.scope.Scope

class FeatureRepositoryFactoryDefinition : (Scope, ParametersHolder) -> FeatureRepository {
    /**
     * If that type has no binding in the scope, scope.get fails and no repository is made.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FeatureRepository {
        return FeatureRepository(
            scope.get(),
        )
    }
}
