/*
 * Builds an AdjustRepository by resolving billing preferences and the settings repository from the
 * given Koin scope, and fits wherever a two-argument factory function is expected.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AdjustRepositoryFactory : Function2<Scope, ParametersHolder, AdjustRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AdjustRepository {
        // Each get is resolved by the declared variable type, and Koin throws if the scope has no
        // matching definition.
        val billingPreferences: BillingPreferences = scope.get()
        val settingsRepository: SettingsRepository = scope.get()
        return AdjustRepository(
            billingPreferences,
            settingsRepository
        )
    }
}
