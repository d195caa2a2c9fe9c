/*
 * Builds a FormulaRepository by resolving a database, an API client and material preferences from
 * the given Koin scope, then passing them to the constructor in that order.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.FormulaRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FormulaRepositoryFactory: Function2<Scope, ParametersHolder, FormulaRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FormulaRepository {
        // All three lookups run before the constructor, so a missing definition makes Koin throw
        // before any repository object exists.
        val bvDatabase: BvDatabase = scope.get()
        val duffleApi: DuffleApi = scope.get()
        val materialPreferences: MaterialPreferences = scope.get()
        return FormulaRepository(
            bvDatabase,
            duffleApi,
            materialPreferences
        )
    }
}
