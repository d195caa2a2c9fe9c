/*
 * Builds a TextFontRepository by resolving its three dependencies from the Koin Scope passed as
 * the first argument, so it can serve as a two-argument definition function.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.TextFontRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Lambda(2) declares an arity of two, for the Scope and ParametersHolder arguments of invoke.
 */
class BvInitializerInitialize1InvokeInlinedRepositoryOf110 :
    Lambda<TextFontRepository>(2),
    Function2<Scope, ParametersHolder, TextFontRepository> {

    override fun invoke(`$this$single`: Scope, it: ParametersHolder): TextFontRepository {
        // Each get resolves by type in the constructor's parameter order; Koin throws if any of
        // the three types has no definition reachable from the scope.
        return TextFontRepository(
            `$this$single`.get<BvDatabase>(),
            `$this$single`.get<DuffleApi>(),
            `$this$single`.get<MaterialPreferences>()
        )
    }
}
