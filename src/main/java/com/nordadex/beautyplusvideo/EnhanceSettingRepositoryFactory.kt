/*
 * Creates an EnhanceSettingRepository whose only input is a BooleanPreferences instance taken from
 * the Koin scope.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnhanceSettingRepositoryFactory : Function2<Scope, ParametersHolder, EnhanceSettingRepository> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): EnhanceSettingRepository {
        // If BooleanPreferences is not registered, Koin throws and no repository is made.
        val prefs: BooleanPreferences = scope.get()
        return EnhanceSettingRepository(prefs)
    }
}
