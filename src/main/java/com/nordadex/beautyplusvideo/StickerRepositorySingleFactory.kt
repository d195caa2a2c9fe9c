/*
 * Resolves the database, the API client and material preferences from a Koin scope and builds a
 * StickerRepository from them, with a body identical to StickerRepositoryFactory.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.StickerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StickerRepositorySingleFactory : Function2<Scope, ParametersHolder, StickerRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StickerRepository {
        // Every call constructs a fresh repository, so whether it is shared depends only on how
        // this factory is registered.
        val bvDatabase: BvDatabase = scope.get()
        val duffleApi: DuffleApi = scope.get()
        val materialPreferences: MaterialPreferences = scope.get()
        return StickerRepository(
            bvDatabase,
            duffleApi,
            materialPreferences
        )
    }
}
