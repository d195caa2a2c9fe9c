/*
 * Constructs a TextFontRepository from a BvDatabase, a DuffleApi and MaterialPreferences, all
 * looked up by type in the Koin Scope that the caller supplies.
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
 * Declared with arity two so it can be used wherever a Scope-and-ParametersHolder function that
 * returns a TextFontRepository is expected.
 */
class BvInitializerInitialize1InvokeInlinedRepositoryOf112 :
    Lambda<TextFontRepository>(2),
    Function2<Scope, ParametersHolder, TextFontRepository> {

    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): TextFontRepository {
        // The lookups run in argument order, and Koin raises an error if any of the three types is
        // not registered, so no repository is created.
        return TextFontRepository(
            `$this$factory`.get<BvDatabase>(),
            `$this$factory`.get<DuffleApi>(),
            `$this$factory`.get<MaterialPreferences>()
        )
    }
}
