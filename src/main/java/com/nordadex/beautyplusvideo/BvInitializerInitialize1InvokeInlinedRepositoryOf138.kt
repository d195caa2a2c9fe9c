/*
 * Creates a DufflePopRepository from three dependencies. The BvDatabase comes from
 * ScopeResolver.resolve under the "$this$single" label, while MaterialPreferences and DuffleApi
 * are taken from the Koin scope.
 */
package com.nordadex.beautyplusvideo

import scopes.ScopeResolver
import parameters.ParametersHolder
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.DufflePopRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeInlinedRepositoryOf138 : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // The database is resolved and cast first, which throws on null or a wrong type. The two
        // scope.get lookups follow in order, without a qualifier or parameters, and throw if no
        // definition is registered.
        return DufflePopRepository(
            ScopeResolver.resolve(scope, "\$this\$single", parameterHolder, "it", BvDatabase::class.java, null, null) as BvDatabase,
            scope.get(MaterialPreferences::class, null, null),
            scope.get(DuffleApi::class, null, null)
        )
    }
}
