/*
 * Builds an AdjustRepository by resolving its billing preferences and settings repository from the
 * Koin scope it is given.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import org.koin.core.scope.Scope

class AdjustRepositorySingleCreator : Function2<Scope, ParametersHolder, AdjustRepository> {

    /**
     * Arguments resolve left to right, BillingPreferences before SettingsRepository; if either has
     * no definition reachable from the scope, Koin throws and no repository is created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdjustRepository {
        return AdjustRepository(
            scope.get<BillingPreferences>(),
            scope.get<SettingsRepository>()
        )
    }
}
