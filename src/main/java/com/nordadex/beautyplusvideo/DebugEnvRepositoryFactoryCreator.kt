/*
 * Creates a DebugEnvRepository whose only dependency, DebugEnvPreferences, is taken from the Koin
 * scope passed in.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import org.koin.core.scope.Scope

class DebugEnvRepositoryFactoryCreator : Function2<Scope, ParametersHolder, DebugEnvRepository> {
    /**
     * If DebugEnvPreferences cannot be resolved from the scope, Koin throws here before the
     * repository's constructor runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DebugEnvRepository {
        return DebugEnvRepository(
            scope.get<DebugEnvPreferences>()
        )
    }
}
