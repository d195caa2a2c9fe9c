/*
 * Creates an EnhanceSelectorRepository whose only dependency is a BooleanPreferences instance
 * resolved from the Koin scope.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSelectorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnhanceSelectorRepositoryFactory : Function2<Scope, ParametersHolder, EnhanceSelectorRepository> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): EnhanceSelectorRepository {
        // Koin resolves this by the declared type and throws if none is registered.
        val prefs: BooleanPreferences = scope.get()
        return EnhanceSelectorRepository(prefs)
    }
}
