/*
 * Creates a DevilRepository backed by the SettingsPreferencesStore resolved from the given Koin
 * scope.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.DevilRepository
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferencesStore
import org.koin.core.scope.Scope

class DevilRepositoryFactoryCreator : Function2<Scope, ParametersHolder, DevilRepository> {
    /**
     * Koin throws before construction if no SettingsPreferencesStore definition is reachable from
     * this scope or its linked scopes.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DevilRepository {
        return DevilRepository(
            scope.get<SettingsPreferencesStore>()
        )
    }
}
