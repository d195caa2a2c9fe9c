/*
 * Builds a MakeupRepository by resolving the database, material preferences and DuffleApi from the
 * Koin scope it receives.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.makeup.MakeupRepository
import org.koin.core.scope.Scope

class MakeupRepositorySingleCreator : Function2<Scope, ParametersHolder, MakeupRepository> {

    /**
     * Uses the same three dependencies in the same order as MakeupRepositoryFactoryCreator, so the
     * two must change together whenever MakeupRepository's constructor changes.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MakeupRepository {
        return MakeupRepository(
            scope.get<BvDatabase>(),
            scope.get<MaterialPreferences>(),
            scope.get<DuffleApi>()
        )
    }
}
