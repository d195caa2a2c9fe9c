package com.nordadex.beautyplusvideo

import ch.a_2
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import org.koin.core.scope.Scope

class EnhanceSettingRepositoryFactory : Function2<Scope, a_2, EnhanceSettingRepository> {
    /**
     * Builds a fresh EnhanceSettingRepository per call; its only dependency is BooleanPreferences
     * resolved from the scope.
     */
    override fun invoke(scope: Scope, parameterHolder: a_2): EnhanceSettingRepository {
        val prefs: BooleanPreferences = scope.get()
        return EnhanceSettingRepository(prefs)
    }
}
