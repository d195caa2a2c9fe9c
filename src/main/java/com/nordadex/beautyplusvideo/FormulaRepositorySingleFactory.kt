/*
 * Resolves the database, the API client and material preferences from a Koin scope and builds a
 * FormulaRepository from them, with a body identical to FormulaRepositoryFactory.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.FormulaRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FormulaRepositorySingleFactory : Function2<Scope, ParametersHolder, FormulaRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FormulaRepository {
        // Every call constructs a new repository, so whether it is shared depends only on how this
        // factory is registered.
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
