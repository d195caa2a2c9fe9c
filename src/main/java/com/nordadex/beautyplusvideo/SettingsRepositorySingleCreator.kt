/*
 * Creates a SettingsRepository from settings preferences, material preferences and the DuffleApi
 * client, all resolved from the Koin scope it is given.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import org.koin.core.scope.Scope

class SettingsRepositorySingleCreator : Function2<Scope, ParametersHolder, SettingsRepository> {
    /**
     * Resolution follows argument order, SettingsPreferences, then MaterialPreferences, then
     * DuffleApi, and Koin throws at the first type it cannot resolve;
     * AdjustRepositorySingleCreator also pulls a SettingsRepository from its scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsRepository =
        SettingsRepository(
            scope.get<SettingsPreferences>(),
            scope.get<MaterialPreferences>(),
            scope.get<DuffleApi>()
        )
}
