/*
 * Creates a MusicRepository whose BvDatabase, DuffleApi and MaterialPreferences dependencies are
 * resolved by type from the Koin Scope passed as the first argument.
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
 * Typed as a two-argument function so it fits where a Scope-and-ParametersHolder function
 * returning a MusicRepository is expected.
 */
class BvInitializerInitialize1InvokeInlinedRepositoryOf120 :
    Lambda<MusicRepository>(2),
    Function2<Scope, ParametersHolder, MusicRepository> {

    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): MusicRepository {
        // The three lookups follow the constructor's parameter order, and a missing definition for
        // any of them makes Koin throw before construction.
        return MusicRepository(
            `$this$factory`.get<BvDatabase>(),
            `$this$factory`.get<DuffleApi>(),
            `$this$factory`.get<MaterialPreferences>()
        )
    }
}
