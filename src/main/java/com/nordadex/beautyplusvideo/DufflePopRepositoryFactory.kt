package com.nordadex.beautyplusvideo

import ch.a_2
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.DufflePopRepository
import org.koin.core.scope.Scope

class DufflePopRepositoryFactory : Function2<Scope, a_2, DufflePopRepository> {
    /**
     * Resolves database, preferences and API by type from the scope; Koin throws if any lacks a
     * definition, so nothing is built.
     */
    override fun invoke(scope: Scope, parameterHolder: a_2): DufflePopRepository {
        val db = scope.get<BvDatabase>()
        val prefs = scope.get<MaterialPreferences>()
        val api = scope.get<DuffleApi>()
        return DufflePopRepository(db, prefs, api)
    }
}
