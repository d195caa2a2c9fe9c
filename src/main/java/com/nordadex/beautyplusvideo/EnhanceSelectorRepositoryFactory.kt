package com.nordadex.beautyplusvideo

import ch.a_2
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSelectorRepository
import org.koin.core.scope.Scope

class EnhanceSelectorRepositoryFactory : Function2<Scope, a_2, EnhanceSelectorRepository> {
    /**
     * Each call constructs a new EnhanceSelectorRepository; Koin throws if BooleanPreferences has
     * no definition in the scope.
     */
    override fun invoke(scope: Scope, parameterHolder: a_2): EnhanceSelectorRepository {
        val prefs: BooleanPreferences = scope.get()
        return EnhanceSelectorRepository(prefs)
    }
}
