/*
 * Creates a TextColorRepository whose only dependency is an Android Context resolved from the Koin
 * Scope passed in as the first argument.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import com.nordadex.beautyplusvideo.data.repository.template.TextColorRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeInlinedRepositoryOf122 :
    Lambda<TextColorRepository>(2),
    Function2<Scope, ParametersHolder, TextColorRepository> {

    override fun invoke(`$this$single`: Scope, it: ParametersHolder): TextColorRepository {
        // Koin throws if no Context definition is reachable from this scope, so the repository is
        // never built without one.
        return TextColorRepository(
            `$this$single`.get<Context>()
        )
    }
}
