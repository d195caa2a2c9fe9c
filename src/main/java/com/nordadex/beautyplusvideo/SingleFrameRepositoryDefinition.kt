/*
 * Constructs a FrameRepository in the same way as the factory variant, but passes the
 * "$this$single" label to ScopeResolver. Only the BvDatabase lookup sees the caller's parameters,
 * and the other two dependencies are fetched by type.
 */
package com.nordadex.beautyplusvideo

import c6.ScopeResolver
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.FrameRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SingleFrameRepositoryDefinition : Function2<Scope, ParametersHolder, FrameRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FrameRepository {
        // The cast throws on any resolver result that is not a BvDatabase. The arguments follow
        // the FrameRepository constructor order.
        return FrameRepository(
            ScopeResolver.resolve(p1, "\$this\$single", p2, "it", BvDatabase::class.java, null, null) as BvDatabase,
            p1.get<DuffleApi>(),
            p1.get<MaterialPreferences>()
        )
    }
}
