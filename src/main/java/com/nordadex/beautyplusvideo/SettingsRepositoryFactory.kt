/*
 * Builds a SettingsRepository from two preference sources and an API client resolved from the
 * given Koin scope, usable where a two-argument factory function is expected.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsRepositoryFactory: Function2<Scope, ParametersHolder, SettingsRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SettingsRepository {
        // Lookups go by the declared types, and Koin throws if the scope cannot supply one.
        val settingsPreferences: SettingsPreferences = scope.get()
        val materialPreferences: MaterialPreferences = scope.get()
        // DuffleApi is resolved inline after the two preferences and becomes the third constructor
        // argument.
        return SettingsRepository(settingsPreferences, materialPreferences, scope.get<DuffleApi>())
    }
}
