/*
 * Builds a StickerRepository by resolving a database, an API client and material preferences from
 * the given Koin scope, then passing them to the constructor in that order.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.StickerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StickerRepositoryFactory: Function2<Scope, ParametersHolder, StickerRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StickerRepository {
        // All three are fetched before construction, so a missing definition makes Koin throw with
        // no repository created.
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
