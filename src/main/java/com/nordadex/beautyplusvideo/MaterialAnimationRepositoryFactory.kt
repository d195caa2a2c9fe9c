/*
 * Builds a MaterialAnimationRepository from a Koin scope by looking up the database, the API
 * client and material preferences, and passing them to the constructor in that order.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.MaterialAnimationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MaterialAnimationRepositoryFactory: Function2<Scope, ParametersHolder, MaterialAnimationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MaterialAnimationRepository {
        // Lookups use the declared types, and a type with no definition in the scope makes Koin
        // throw before construction.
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
