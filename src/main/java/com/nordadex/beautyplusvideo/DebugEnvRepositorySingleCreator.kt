/*
 * Creates a DebugEnvRepository from the DebugEnvPreferences found in the Koin scope it receives.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import org.koin.core.scope.Scope

class DebugEnvRepositorySingleCreator : Function2<Scope, ParametersHolder, DebugEnvRepository> {
    /**
     * Builds the repository exactly as DebugEnvRepositoryFactoryCreator does, so a change to the
     * constructor's arguments must be made in both.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DebugEnvRepository {
        return DebugEnvRepository(
            scope.get<DebugEnvPreferences>()
        )
    }
}
