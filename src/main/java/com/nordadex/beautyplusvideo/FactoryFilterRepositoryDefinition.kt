/*
 * Constructs a FilterRepository from a database, an API client and material preferences. The
 * database comes through ScopeResolver with the "$this$factory" label and the caller's parameters.
 * DuffleApi and MaterialPreferences are fetched from the scope by type and ignore those
 * parameters.
 */
package com.nordadex.beautyplusvideo

import c6.ScopeResolver
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.FilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FactoryFilterRepositoryDefinition : Function2<Scope, ParametersHolder, FilterRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FilterRepository {
        // The cast throws if the resolver does not return a BvDatabase. The argument order matches
        // the FilterRepository constructor.
        return FilterRepository(
            ScopeResolver.resolve(p1, "\$this\$factory", p2, "it", BvDatabase::class.java, null, null) as BvDatabase,
            p1.get<DuffleApi>(),
            p1.get<MaterialPreferences>()
        )
    }
}
