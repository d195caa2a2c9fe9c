/*
 * Creates a TextTemplateTagRepository whose three dependencies, a BvDatabase, a DuffleApi and
 * MaterialPreferences, are resolved from the Koin Scope handed in as the first argument.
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
 * Lambda(2) records an arity of two, matching the Scope and ParametersHolder parameters of invoke.
 */
class BvInitializerInitialize1InvokeInlinedRepositoryOf114 :
    Lambda<TextTemplateTagRepository>(2),
    Function2<Scope, ParametersHolder, TextTemplateTagRepository> {

    override fun invoke(`$this$single`: Scope, it: ParametersHolder): TextTemplateTagRepository {
        // Each get looks up a definition by type in the constructor's parameter order; any missing
        // registration makes Koin throw before a TextTemplateTagRepository exists.
        return TextTemplateTagRepository(
            `$this$single`.get<BvDatabase>(),
            `$this$single`.get<DuffleApi>(),
            `$this$single`.get<MaterialPreferences>()
        )
    }
}
