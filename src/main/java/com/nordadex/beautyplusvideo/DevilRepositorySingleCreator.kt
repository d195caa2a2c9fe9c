/*
 * Creates a DevilRepository from the SettingsPreferencesStore that the Koin scope provides.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.DevilRepository
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferencesStore
import org.koin.core.scope.Scope

class DevilRepositorySingleCreator : Function2<Scope, ParametersHolder, DevilRepository> {
    /**
     * Mirrors DevilRepositoryFactoryCreator argument for argument, so the two creators must be
     * kept in step when DevilRepository's constructor changes.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DevilRepository {
        return DevilRepository(
            scope.get<SettingsPreferencesStore>()
        )
    }
}
