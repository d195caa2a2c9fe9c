/*
 * Builds an EnhanceSettingRepository from one BooleanPreferences dependency that it resolves out
 * of the supplied Koin scope.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnhanceSettingRepositorySingle : Function2<Scope, ParametersHolder, EnhanceSettingRepository> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): EnhanceSettingRepository {
        // The lookup is by declared type, and Koin throws when no matching registration exists.
        val prefs: BooleanPreferences = scope.get()
        return EnhanceSettingRepository(prefs)
    }
}
