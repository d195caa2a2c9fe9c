package com.nordadex.beautyplusvideo

import ch.a_2
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSelectorRepository
import org.koin.core.scope.Scope

class EnhanceSelectorRepositorySingle : Function2<Scope, a_2, EnhanceSelectorRepository> {
    /**
     * Same body as EnhanceSelectorRepositoryFactory; whether one instance is shared depends on
     * registration, not on this code.
     */
    override fun invoke(scope: Scope, parameterHolder: a_2): EnhanceSelectorRepository {
        val prefs: BooleanPreferences = scope.get()
        return EnhanceSelectorRepository(prefs)
    }
}
