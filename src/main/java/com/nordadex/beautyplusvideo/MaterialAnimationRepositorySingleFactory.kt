/*
 * Resolves the database, the API client and material preferences from a Koin scope and constructs
 * a MaterialAnimationRepository, with the same body as MaterialAnimationRepositoryFactory.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.MaterialAnimationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MaterialAnimationRepositorySingleFactory : Function2<Scope, ParametersHolder, MaterialAnimationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MaterialAnimationRepository {
        // A new repository is created on every call, so sharing depends only on the registration
        // that uses this factory.
        val bvDatabase: BvDatabase = scope.get()
        val duffleApi: DuffleApi = scope.get()
        val materialPreferences: MaterialPreferences = scope.get()
        return MaterialAnimationRepository(
            bvDatabase,
            duffleApi,
            materialPreferences
        )
    }
}
