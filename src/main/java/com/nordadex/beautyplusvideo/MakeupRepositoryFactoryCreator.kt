/*
 * Builds a MakeupRepository from the database, material preferences and the DuffleApi client that
 * the Koin scope provides.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.makeup.MakeupRepository
import org.koin.core.scope.Scope

class MakeupRepositoryFactoryCreator : Function2<Scope, ParametersHolder, MakeupRepository> {

    /**
     * Each dependency is looked up in argument order, BvDatabase first; if any one is missing from
     * the scope, Koin throws and the repository is never constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MakeupRepository {
        return MakeupRepository(
            scope.get<BvDatabase>(),
            scope.get<MaterialPreferences>(),
            scope.get<DuffleApi>()
        )
    }
}
