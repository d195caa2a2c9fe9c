/*
 * Returns a new TextTemplateTagRepository built from a BvDatabase, a DuffleApi and
 * MaterialPreferences, each resolved by type from the Koin Scope passed as the first argument.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.TextTemplateTagRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Typed as a two-argument function so it fits where a Scope-and-ParametersHolder definition
 * function producing a TextTemplateTagRepository is required.
 */
class BvInitializerInitialize1InvokeInlinedRepositoryOf116 :
    Lambda<TextTemplateTagRepository>(2),
    Function2<Scope, ParametersHolder, TextTemplateTagRepository> {

    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): TextTemplateTagRepository {
        // The three lookups happen in argument order; if Koin finds no definition for any of these
        // types, it throws and no repository is built.
        return TextTemplateTagRepository(
            `$this$factory`.get<BvDatabase>(),
            `$this$factory`.get<DuffleApi>(),
            `$this$factory`.get<MaterialPreferences>()
        )
    }
}
