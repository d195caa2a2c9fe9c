/*
 * Constructs a FrameRepository from the same three sources the filter factory uses. BvDatabase
 * goes through ScopeResolver with the "$this$factory" label and the caller's parameters. DuffleApi
 * and MaterialPreferences come from the scope by type.
 */
package com.nordadex.beautyplusvideo

import c6.ScopeResolver
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.FrameRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FactoryFrameRepositoryDefinition : Function2<Scope, ParametersHolder, FrameRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FrameRepository {
        // The cast throws on a resolver result that is not a BvDatabase. The argument order must
        // follow the FrameRepository constructor.
        return FrameRepository(
            ScopeResolver.resolve(p1, "\$this\$factory", p2, "it", BvDatabase::class.java, null, null) as BvDatabase,
            p1.get<DuffleApi>(),
            p1.get<MaterialPreferences>()
        )
    }
}
