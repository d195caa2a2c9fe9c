/*
 * Builds a DufflePopRepository from the app's BvDatabase, its MaterialPreferences and a DuffleApi,
 * all taken from the Koin scope and passed in that order.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.DufflePopRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DufflePopRepositoryFactory : Function2<Scope, ParametersHolder, DufflePopRepository> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): DufflePopRepository {
        // The type arguments drive the lookup; a missing registration for any of the three makes
        // Koin throw, and no repository is returned.
        val db = scope.get<BvDatabase>()
        val prefs = scope.get<MaterialPreferences>()
        val api = scope.get<DuffleApi>()
        return DufflePopRepository(db, prefs, api)
    }
}
