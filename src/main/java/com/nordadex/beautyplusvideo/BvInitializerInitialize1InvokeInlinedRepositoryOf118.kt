/*
 * Builds a MusicRepository from a BvDatabase, a DuffleApi and MaterialPreferences, all resolved by
 * type from the Koin Scope given as the first argument.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.MusicRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Lambda(2) declares an arity of two, matching the Scope and ParametersHolder arguments that
 * invoke receives.
 */
class BvInitializerInitialize1InvokeInlinedRepositoryOf118 :
    Lambda<MusicRepository>(2),
    Function2<Scope, ParametersHolder, MusicRepository> {

    override fun invoke(`$this$single`: Scope, it: ParametersHolder): MusicRepository {
        // Lookups run in the constructor's parameter order; Koin throws if any of the three types
        // lacks a definition, so no MusicRepository is returned.
        return MusicRepository(
            `$this$single`.get<BvDatabase>(),
            `$this$single`.get<DuffleApi>(),
            `$this$single`.get<MaterialPreferences>()
        )
    }
}
