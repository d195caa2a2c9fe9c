package com.nordadex.beautyplusvideo

import ch.a_2
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import org.koin.core.scope.Scope

class EnhanceSettingRepositorySingle : Function2<Scope, a_2, EnhanceSettingRepository> {
    /**
     * Same body as EnhanceSettingRepositoryFactory; any lifetime difference comes only from how
     * each class is registered.
     */
    override fun invoke(scope: Scope, parameterHolder: a_2): EnhanceSettingRepository {
        val prefs: BooleanPreferences = scope.get()
        return EnhanceSettingRepository(prefs)
    }
}
