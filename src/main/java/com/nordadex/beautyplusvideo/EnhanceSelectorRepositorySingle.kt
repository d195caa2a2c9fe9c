/*
 * Builds an EnhanceSelectorRepository from a single BooleanPreferences instance that it looks up
 * in the given Koin scope.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSelectorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnhanceSelectorRepositorySingle : Function2<Scope, ParametersHolder, EnhanceSelectorRepository> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): EnhanceSelectorRepository {
        // Resolution is by type, so a missing BooleanPreferences registration makes Koin throw
        // here.
        val prefs: BooleanPreferences = scope.get()
        return EnhanceSelectorRepository(prefs)
    }
}
